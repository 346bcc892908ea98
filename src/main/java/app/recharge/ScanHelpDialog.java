/*
 * Builds and shows the help dialog from its constructor, wiring the video, mail and close buttons
 * to listeners that each hold this object and use its context and dialog fields. The video and
 * mail handlers launch an external activity and then dismiss the dialog, while close only
 * dismisses it. Back cancels the dialog, but touches outside it do not.
 */
package app.recharge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.TextView;

import app.util.StringUtils;

import com.alnonix.ezrechargerinternationalversion.R;
import com.google.android.material.button.MaterialButton;

public class ScanHelpDialog {
    public Context context;
    public Dialog dialog;
    public TextView titleText;
    public TextView subtitleText;

    public ScanHelpDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.help_msgbox);
        if (!dialog.isShowing()) {
            MaterialButton btnClose = dialog.findViewById(R.id.btn_close);
            MaterialButton btnYoutVideo = dialog.findViewById(R.id.btn_yt);
            MaterialButton btnMail = dialog.findViewById(R.id.btn_mail);
            // The title and subtitle views are kept in public fields, set before show(), so code
            // holding this object can change their text after construction.
            titleText = dialog.findViewById(R.id.t3);
            subtitleText = dialog.findViewById(R.id.t4);
            btnYoutVideo.setOnClickListener(new YoutubeTutorialClickListener(this));
            btnMail.setOnClickListener(new FeedbackClickListener(this));

            btnClose.setOnClickListener(new CloseClickListener(this));
            Window window = dialog.getWindow();
            StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, window);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
        }
    }
}
