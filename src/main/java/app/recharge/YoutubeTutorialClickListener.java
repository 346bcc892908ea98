/*
 * Handler for the help dialog's video button: it opens a fixed playlist URL with ACTION_VIEW from
 * the dialog's context, then dismisses the dialog. If no app can open the URL, startActivity
 * throws before the dismiss is reached.
 */
package app.recharge;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class YoutubeTutorialClickListener implements View.OnClickListener {
    public final ScanHelpDialog helpDialog;

    public YoutubeTutorialClickListener(ScanHelpDialog helpDialog) {
        this.helpDialog = helpDialog;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("https://www.youtube.com/playlist?list=PLAYLIST_ID_HELP");
        Intent playlistIntent = new Intent(Intent.ACTION_VIEW, uri);
        this.helpDialog.context.startActivity(playlistIntent);
        this.helpDialog.dialog.dismiss();
    }
}
