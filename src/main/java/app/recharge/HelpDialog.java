/*
 * Builds and shows a titleless help dialog with a transparent window as soon as it is constructed,
 * filling the help layout with recharge instructions. The layout's video and mail buttons are
 * hidden, and the close button dismisses through DismissClickListener.
 */
package app.recharge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.util.StringUtils;

import com.alnonix.ezrechargerinternationalversion.R;

public class HelpDialog {
  public Context context;
  public Dialog dialog;

  public HelpDialog(Context context) {
    this.context = context;
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    dialog.setContentView(R.layout.help_msgbox);

    // The dialog was only just created, so isShowing is false and this block runs on every
    // construction.
    if (!dialog.isShowing()) {
      TextView titleText = dialog.findViewById(R.id.t1);
      TextView item1 = dialog.findViewById(R.id.t2);
      TextView item2 = dialog.findViewById(R.id.t3);
      TextView item3 = dialog.findViewById(R.id.t4);
      Button btnYt = dialog.findViewById(R.id.btn_yt);
      Button btnMail = dialog.findViewById(R.id.btn_mail);
      Button btnClose = dialog.findViewById(R.id.btn_close);

      titleText.setText("Alert");
      item1.setText("Recharge instructions");
      item3.setText("The multi-mode scan accuracy is 90%. It depends on quality of the camera and enough lighting.");
      // The second line is a bullet character followed by a string resource; its size is passed in
      // raw pixels because getDimensionPixelSize has already converted the dimension, so it is not
      // scaled twice.
      item2.setText("\u25cf " + context.getResources().getString(R.string.recharge_result_please_check));
      item2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.qr_type_five_14sp));

      btnYt.setVisibility(View.GONE);
      btnMail.setVisibility(View.GONE);
      btnClose.setText("Got it");
      btnClose.setOnClickListener(new DismissClickListener(this));
      // Makes the window background transparent, so the rounded layout shows without the default
      // frame.
      StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, dialog.getWindow());
      // Unlike the network dialog, this one closes on back or on a tap outside it.
      dialog.setCanceledOnTouchOutside(true);
      dialog.setCancelable(true);
      dialog.show();
    }
  }
}
