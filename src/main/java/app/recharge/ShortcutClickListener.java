/*
 * Handles the chooser's add button: it dismisses the dialog, broadcasts a launcher
 * install-shortcut request for each selected item, and reports a count in a toast. Selection is
 * read from the parity of the two click counters on the shared ShortcutChooserDialog, the state
 * the toggle listeners update, while the toast's number comes from selectedCount instead.
 */
package app.recharge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alnonix.ezrechargerinternationalversion.MainActivity;
import com.alnonix.ezrechargerinternationalversion.R;
import com.alnonix.ezrechargerinternationalversion.Recharge;

public class ShortcutClickListener implements View.OnClickListener {
  public final ShortcutChooserDialog state;

  @Override
  public void onClick(View view) {
      state.dialog.dismiss();
      // An even shortcut1Clicks means the first item is selected, which matches the highlight set
      // in Shortcut1ToggleListener.
      if (state.shortcut1Clicks % 2 == 0){
        // The first shortcut opens Recharge with the extra buttoncode set to 3.
        Intent recharge = new Intent(state.context, Recharge.class);
        recharge.setAction(Intent.ACTION_MAIN);
        recharge.putExtra("buttoncode", 3);
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, recharge);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "eZ Scan");
        Context context = state.context;
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, R.drawable.ezrcmr);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // The launcher install action carries the shortcut's intent, name and icon resource as
        // extras; duplicate set to false asks the launcher not to add a second copy.
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("duplicate", false);
        state.context.sendBroadcast(intent);
      };

    // An odd shortcut2Clicks means the second item is selected, which matches
    // Shortcut2ToggleListener.
    if (state.shortcut2Clicks % 2 != 0){
      // The second shortcut opens MainActivity with the extra IsShortcut set to true.
      Intent recharge = new Intent(state.context, MainActivity.class);
      recharge.putExtra("IsShortcut", true);
      recharge.setAction(Intent.ACTION_MAIN);
      Intent intent = new Intent();
      intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, recharge);
      intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "eZ Balance");
      Context context = state.context;
      Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, R.drawable.ezc);
      intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
      intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
      intent.putExtra("duplicate", false);
      state.context.sendBroadcast(intent);
    };

    // Indexed by selectedCount, so it only covers counts 0 to 2; index 1 reads "1 shortcut".
    String[] plural = {"", " shortcut", " shortcuts"};
    // Cancels the previous toast, so repeated presses replace it rather than queue behind it.
    if (state.toast != null) state.toast.cancel();
    // selectedCount 2 yields "2 shortcuts created on your home screen." and 0 yields "0 created on
    // your home screen.".
    state.toast = Toast.makeText(state.context, state.selectedCount + plural[state.selectedCount] + " created on your home screen.", Toast.LENGTH_SHORT);
    state.toast.show();
  }

  public ShortcutClickListener(ShortcutChooserDialog state) {
    this.state = state;
  }
}
