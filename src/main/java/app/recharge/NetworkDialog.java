/*
 * Shows a dialog that fetches, per SIM, the USSD codes of the selected country's operators and
 * lets the user view, retry, set or send them. Construction wires the dialog's buttons to
 * listeners that share this object, and action codes 50 and 150 start a fetch at once.
 * fetchUssdCodes shows only a spinner, then either registers a UssdDataListener or, when offline,
 * shows a Retry state after half a second. The listener saves matching codes to RechargePrefs,
 * records the outcome in fetched, and posts FetchResultRunnable to draw it.
 */
package app.recharge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StringUtils;

import com.alnonix.ezrechargerinternationalversion.R;

public class NetworkDialog {
  public Context context;
  public Dialog dialog;
  /**
   * Last answer of isNetworkAvailable; it keeps its previous value if the connectivity lookup
   * throws.
   */
  public boolean isConnected = false;
  /**
   * Set by UssdDataListener before FetchResultRunnable reads it to choose the success or Set
   * message.
   */
  public boolean fetched = false;

  public NetworkDialog(final Context context, int actionCode) {
    this.context = context;
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    dialog.setContentView(R.layout.network_msgbox);

    // A newly created dialog is never already showing, so this setup runs on every construction.
    if (!dialog.isShowing()) {
      TextView cancelButton = dialog.findViewById(R.id.btn_cancel);
      final TextView sendButton = dialog.findViewById(R.id.btn_send);
      final TextView okButton = dialog.findViewById(R.id.btn_ok);
      final TextView messageView = dialog.findViewById(R.id.msg_text);
      final RelativeLayout containerLayout = dialog.findViewById(R.id.rcontainer);
      final RelativeLayout progressLayout = dialog.findViewById(R.id.r0);
      final RelativeLayout sendLayout = dialog.findViewById(R.id.r1);
      final ProgressBar progressBar = dialog.findViewById(R.id.progress_ns);

      // Only these two codes fetch on open; for other codes the layout stays as inflated until a
      // button is pressed.
      if (actionCode == 50 || actionCode == 150) {
        fetchUssdCodes(containerLayout, progressLayout, sendLayout, okButton, messageView, progressBar);
      }

      cancelButton.setOnClickListener(new NetworkCancelClickListener(this));

      // The views go in a different order from the send listener's parameter names, so there r0
      // becomes container and rcontainer becomes loadingLayout.
      sendButton.setOnClickListener(new SendClickListener(this, progressLayout, sendLayout, containerLayout, progressBar, messageView, okButton, sendButton));

      // The ok button's listener gets r1 as its retry layout, the same layout the send listener
      // treats as its send layout.
      okButton.setOnClickListener(new DialogButtonClickListener(this, okButton, actionCode, containerLayout, progressLayout, sendLayout, messageView, progressBar));

      StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, dialog.getWindow());
      // Back cannot close it; only the buttons' dismiss calls do.
      dialog.setCancelable(false);
      dialog.show();
    }
    // Set on every construction, outside the showing check; the listener's onDismiss does nothing.
    dialog.setOnDismissListener(new NetworkDialogDismissListener(NetworkDialog.this));
  }


  /**
   * Field initializers run before the constructor body, so this is already set when the
   * constructor calls fetchUssdCodes.
   */
  public c.d.c.j.g dataService = c.d.c.j.g.b();

  /**
   * Views are passed in rather than stored, so DialogButtonClickListener can rerun the fetch with
   * the same ones.
   */
  public final void fetchUssdCodes(final RelativeLayout container, final RelativeLayout progressLayout, final RelativeLayout retryLayout, final TextView actionButton, final TextView messageView, final ProgressBar progressBar) {
    // Hides both button rows and the content, leaving only the spinner until a result or the
    // offline message replaces it.
    retryLayout.setVisibility(View.INVISIBLE);
    progressLayout.setVisibility(View.INVISIBLE);
    container.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);

    if (isNetworkAvailable()) {
      final RechargePrefs rechargePrefs = new RechargePrefs(context);
      final SimInfo simInfo = new SimInfo(context);
      c.d.c.j.l ussdData = dataService.a("ussd_data");
      // The listener carries the prefs and all views so its callbacks can update this dialog; the
      // next steps wire it to the reference read by key "ussd_data".
      final c.d.c.j.o callback = new UssdDataListener(this, rechargePrefs, container, progressLayout, retryLayout, actionButton, messageView, progressBar);
      final c.d.c.j.s.s0 task = new c.d.c.j.s.s0(ussdData.a, callback, new c.d.c.j.s.z0.k(ussdData.b, ussdData.c_4));
      c.d.c.j.s.v0.b.a(task);
      ussdData.a.b(new c.d.c.j.k(ussdData, task));
    } else {
      // new Handler() binds to the calling thread's looper; the 500 ms delay leaves the spinner
      // visible for half a second before the offline message.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          progressLayout.setVisibility(View.VISIBLE);
          retryLayout.setVisibility(View.VISIBLE);
          progressBar.setVisibility(View.GONE);
          messageView.setText("You are offline.\nPlease connect to the internet and retry to fetching USSD codes relevant to your mobile network.");
          container.setVisibility(View.GONE);
          actionButton.setVisibility(View.VISIBLE);
          actionButton.setText("Retry");
        }
      }, 500);
    }
  }

  /**
   * Returns true only when an active network exists and reports itself both available and
   * connected; the answer is also stored in isConnected.
   */
  public final boolean isNetworkAvailable() {
    try {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = cm.getActiveNetworkInfo();

      if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
        isConnected = true;
      } else isConnected = false;

    } catch (Exception e) {
      System.out.println("CheckConnectivity Exception: " + e.getMessage());
      Log.v("connectivity", e.toString());
    }
    return isConnected;
  }

  /** Listener for the "ussd_data" query; holds the views that {@link FetchResultRunnable} updates. */
  public static class UssdDataListener implements c.d.c.j.o {
    public final NetworkDialog networkDialog;
    public final RechargePrefs rechargePrefs;
    public final RelativeLayout containerLayout, progressLayout, retryLayout;
    public final TextView actionButton, messageView;
    public final ProgressBar progressBar;

    UssdDataListener(NetworkDialog networkDialog, RechargePrefs rechargePrefs, RelativeLayout containerLayout, RelativeLayout progressLayout, RelativeLayout retryLayout, TextView actionButton, TextView messageView, ProgressBar progressBar) {
      this.networkDialog = networkDialog;
      this.rechargePrefs = rechargePrefs;
      this.containerLayout = containerLayout;
      this.progressLayout = progressLayout;
      this.retryLayout = retryLayout;
      this.actionButton = actionButton;
      this.messageView = messageView;
      this.progressBar = progressBar;
    }

    /**
     * Keeps, for each SIM, the codes of the operator of the selected country that its name holds.
     */
    @Override
    public void onData(c.d.c.j.Snapshot snapshot) {
      // A fresh SimInfo is built for each snapshot to read the slots' operator names.
      SimInfo simInfo = new SimInfo(networkDialog.context);
      // Defaults of two blanks mean a SIM with no matching operator is saved as empty codes when
      // the other SIM matches.
      String[] sim1Codes = {"", ""};
      String[] sim2Codes = {"", ""};
      boolean found = false;
      // Children of the selected country's node are operator keys; each key is tested against both
      // SIMs, so a later match overwrites an earlier one for the same slot.
      for (c.d.c.j.Snapshot operator : snapshot.child(rechargePrefs.getSelectedCountry()).getChildren()) {
        String name = operator.getKey().toLowerCase();
        // "<recharge code with PIN>,<balance code>"
        String[] codes = (String.valueOf(operator.getValue()) + ",").split(",", -1);
        // Matching is by substring of the lowercased slot name, so key "ab" matches a slot named
        // "Abc Mobile".
        if (simInfo.slotOneName != null && simInfo.slotOneName.toLowerCase().contains(name)) {
          sim1Codes = codes;
          found = true;
        }
        if (simInfo.slotTwoName != null && simInfo.slotTwoName.toLowerCase().contains(name)) {
          sim2Codes = codes;
          found = true;
        }
      }
      // Prefs are written only when a SIM matched; with no match they are left here and
      // FetchResultRunnable blanks them.
      if (found) {
        rechargePrefs.setSim1UssdCodes(sim1Codes[0], sim1Codes[1]);
        rechargePrefs.setSim2UssdCodes(sim2Codes[0], sim2Codes[1]);
      }
      networkDialog.fetched = found;
      // A main-looper Handler makes the view updates run on the UI thread whatever thread delivers
      // this callback; the half-second delay matches the offline path.
      new Handler(Looper.getMainLooper()).postDelayed(new FetchResultRunnable(this), 500);
    }

    @Override
    public void onError(String message) {
      Log.d("ussd_data", message);
      // An error counts as not found, so the user sees the Set message and both SIMs' codes are
      // cleared.
      networkDialog.fetched = false;
      new Handler(Looper.getMainLooper()).postDelayed(new FetchResultRunnable(this), 500);
    }
  }


}
