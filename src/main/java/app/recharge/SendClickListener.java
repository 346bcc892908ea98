/*
 * Uploads the user's stored USSD codes under a new key in "user_uploads", grouped by selected
 * country and keyed by SIM operator name, then thanks the user. With one SIM it uploads once; with
 * two it starts the second upload from the callback registered on the first. Offline, it shows a
 * Retry message after half a second.
 */
package app.recharge;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.d.c.j.u.b_2;

public class SendClickListener implements View.OnClickListener {

  /**
   * These names follow the constructor's parameters, not NetworkDialog's views: container is r0,
   * loadingLayout is rcontainer, extraView is the ok button and retryView is the send button.
   */
  public final RelativeLayout container, sendLayout, loadingLayout;
  public final TextView messageView, extraView, retryView;
  public final ProgressBar progressBar;
  public final NetworkDialog owner;

  @Override
  public void onClick(View view) {
    container.setVisibility(View.INVISIBLE);
    sendLayout.setVisibility(View.INVISIBLE);
    loadingLayout.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    // Each click rechecks connectivity, which also refreshes the owner's isConnected.
    if (owner.isNetworkAvailable()) {
      SimInfo simInfo = new SimInfo(owner.context);
      RechargePrefs rechargePrefs = new RechargePrefs(owner.context);

      c.d.c.j.e_2 uploads = owner.dataService.a("user_uploads");
      String country = rechargePrefs.getSelectedCountry();
      // key of a new child under "user_uploads", generated from the database clock
      b_2 childKey = b_2.a(c.d.c.j.s.y0.j.a(uploads.a.b.a()));
      // The key is read from a child reference built under uploads; when it is null nothing is
      // uploaded and the dialog closes.
      String uploadKey = new c.d.c.j.e_2(uploads.a, uploads.b.d(childKey)).a();
      if (uploadKey != null) {
        // Only SIM counts of 1 and 2 upload; any other count, such as 0, falls through to
        // dismissing the dialog.
        if (simInfo.simCount == 1) {
          c.d.c.j.e_2 child1 = uploads.a(country).a(uploadKey);
          // With one SIM the slot-one name is used if present, else slot two's, and the codes come
          // from the prefs of the same slot.
          String simOperator =  (simInfo.slotOneName != null) ?  simInfo.slotOneName : simInfo.slotTwoName;
          c.d.b.a.n.e_2<Void> uploadTask = child1.a(simOperator)
                  .a(simInfo.slotOneName != null ? (Object) rechargePrefs.getSim1UssdCodes() : (Object) rechargePrefs.getSim2UssdCodes());
          // Half a second after this fires, it shows the thank-you state, including the ok button
          // as the extra view; the dialog stays open.
          c.d.b.a.n.c_2 onUploaded = new c.d.b.a.n.c_2() {
            @Override
            public void a(Object o) {

              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  progressBar.setVisibility(View.GONE);
                  container.setVisibility(View.VISIBLE);
                  sendLayout.setVisibility(View.VISIBLE);
                  messageView.setText("Thank you very much for your support. It will help us to make this app better in the future!");
                  extraView.setVisibility(View.VISIBLE);
                }
              }, 500);

            }
          };
          ((c.d.b.a.n.w<Void>) uploadTask).a(c.d.b.a.n.g.a, onUploaded);
          // Returns so the dialog is not dismissed below; the callback updates it later.
          return;
        }
        if (simInfo.simCount == 2) {
          c.d.c.j.e_2 child2 = uploads.a(country).a(uploadKey);
          // Slot one's name and codes go first; slot two's write starts only from within this
          // upload's callback.
          c.d.b.a.n.e_2<Void> uploadTask = child2.a(simInfo.slotOneName).a((Object) rechargePrefs.getSim1UssdCodes());
          c.d.b.a.n.c_2 onFirstUploaded = new c.d.b.a.n.c_2() {
            @Override
            public void a(Object o) {
              // Resolves the same country and key path again, so both SIMs end up as siblings
              // under one upload key.
              c.d.c.j.e_2 child3 = uploads.a(country).a(uploadKey);
              c.d.b.a.n.e_2<Void> secondTask = child3.a(simInfo.slotTwoName).a((Object) rechargePrefs.getSim2UssdCodes());
              SendCallback sendCallback = new SendCallback(SendClickListener.this);
              ((c.d.b.a.n.w<Void>) secondTask).a(c.d.b.a.n.g.a, sendCallback);
            }
          };
          ((c.d.b.a.n.w<Void>) uploadTask).a(c.d.b.a.n.g.a, onFirstUploaded);
          return;
        }
      }
      // Reached only when the key is null or the SIM count is neither 1 nor 2.
      owner.dialog.dismiss();
    } else {
      // Offline: after half a second all three layouts reappear and the send button itself is
      // relabelled Retry, so a further click reruns this handler.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          container.setVisibility(View.VISIBLE);
          sendLayout.setVisibility(View.VISIBLE);
          progressBar.setVisibility(View.GONE);
          messageView.setText("You are offline.\nPlease connect to the internet and retry to send USSD codes.");
          loadingLayout.setVisibility(View.VISIBLE);
          retryView.setText("Retry");
        }
      }, 500);
    }
  }

  public SendClickListener(NetworkDialog owner, RelativeLayout container, RelativeLayout sendLayout, RelativeLayout loadingLayout, ProgressBar progressBar, TextView messageView, TextView extraView, TextView retryView) {
    this.owner = owner;
    this.container = container;
    this.sendLayout = sendLayout;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.messageView = messageView;
    this.extraView = extraView;
    this.retryView = retryView;
  }
}
