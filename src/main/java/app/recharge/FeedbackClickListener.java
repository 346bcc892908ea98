/*
 * Opens an email chooser prefilled for feedback from the help dialog, then dismisses that dialog.
 * The message body starts with the device brand, model and OS release.
 */
package app.recharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.alnonix.ezrechargerinternationalversion.R;

public class FeedbackClickListener implements View.OnClickListener {
    public final ScanHelpDialog helpDialog;

    public FeedbackClickListener(ScanHelpDialog helpDialog) {
        this.helpDialog = helpDialog;
    }

    @Override
    public void onClick(View view) {
        String subject = "eZ Recharger International :Feedback";
        // Example body start: "BRAND:x, MODEL:y, OS:13", followed directly by the email_text
        // string with no separator between them.
        String emailContent = "BRAND:" + Build.BRAND + ", MODEL:" + Build.MODEL + ", OS:" + Build.VERSION.RELEASE;
        String emailTo = "feedback@mail.example";
        // Only the subject is encoded into the mailto URI; the recipient is also passed as
        // EXTRA_EMAIL and the body as EXTRA_TEXT.
        Uri uri = Uri.parse("mailto:" + emailTo + "?subject=" + Uri.encode(subject));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        intent.putExtra(Intent.EXTRA_TEXT, emailContent
                + this.helpDialog.context.getResources().getString(R.string.email_text));
        // The chooser lets the user pick a mail app; the help dialog is dismissed right after
        // launching it, not after the mail is sent.
        this.helpDialog.context.startActivity(Intent.createChooser(intent, "Send feedback"));
        this.helpDialog.dialog.dismiss();
    }
}
