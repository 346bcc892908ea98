/*
 * Sends the user to this app's store listing from the result dialog. The dialog is dismissed, the
 * store app is tried first and the web listing second, and the activity is finished after either
 * one opens.
 */
package app.recharge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RateClickListener implements View.OnClickListener {
    public final MainDialogs resultDialog;
    public final Context context;
    public final Activity activity;

    public RateClickListener(MainDialogs recharge_result, Context context, Activity activity) {
        this.resultDialog = recharge_result;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.resultDialog.dialog.dismiss();
        Uri uri = Uri.parse("market://details?id=" + this.context.getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the listing as a separate document task that is kept out of history.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the same listing opens as a web page; a
            // failure on this second attempt is not caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
        this.activity.finish();
    }
}
