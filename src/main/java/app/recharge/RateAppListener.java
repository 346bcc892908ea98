/*
 * Opens this app's store listing from the result dialog. It dismisses the dialog, tries the store
 * app's market scheme, falls back to the store web page, and then finishes the activity.
 */
package app.recharge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RateAppListener implements View.OnClickListener{
    public final ResultDialog dialog;
    public final Context context;
    public final Activity activity;

    public RateAppListener(ResultDialog dialog, Context context, Activity activity) {
        this.dialog = dialog;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dialog.dismiss();

        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack. NEW_DOCUMENT with MULTIPLE_TASK
        // opens it in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
        activity.finish();
    }
}
