/*
 * Opens a fixed video playlist URL with ACTION_VIEW, started from the runtime-install dialog's
 * context. Unlike the help dialog's video button, it leaves the dialog open.
 */
package app.recharge;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class PlaylistClickListener implements View.OnClickListener {
        public final RuntimeInstallDialog host;

        public PlaylistClickListener(RuntimeInstallDialog runtimeInstallDialog) {
            this.host = runtimeInstallDialog;
        }

        @Override
        public void onClick(View view) {
            Uri uri = Uri.parse("https://www.youtube.com/playlist?list=PLAYLIST_ID_SETUP");
            Intent playlistIntent = new Intent(Intent.ACTION_VIEW, uri);
            this.host.context.startActivity(playlistIntent);
        }
    }
