/*
 * Click handler that toggles the second shortcut item's tint between accent and grey, adjusts the
 * chooser's shared selectedCount, and shows the new count on the Add button.
 */
package app.recharge;

import android.view.View;
import android.widget.RelativeLayout;

import com.alnonix.ezrechargerinternationalversion.R;
import com.google.android.material.button.MaterialButton;

/**
 * Toggles the second item: the reverse of Shortcut1ToggleListener, since an even shortcut2Clicks
 * highlights the item and adds one.
 */
public class Shortcut2ToggleListener implements View.OnClickListener {
  public final ShortcutChooserDialog state;

  public final RelativeLayout itemLayout;

  public final MaterialButton addButton;

  @Override
  public void onClick(View view) {
    // For example, with clicks at 0 and then 1: the first click tints accent and adds one, the
    // second tints grey and subtracts one, so the count returns to where it began.
    if (state.shortcut2Clicks % 2 == 0) {
      itemLayout.getBackground().setTint(state.context.getResources().getColor(R.color.colorAccent));
      state.selectedCount ++;
    }
    else {
      itemLayout.getBackground().setTint(state.context.getResources().getColor(R.color.gray_type_three_c3c3c3));
      state.selectedCount --;
    }
    state.shortcut2Clicks++;
    addButton.setText("Add (" + state.selectedCount + ")");
  }

  public Shortcut2ToggleListener(ShortcutChooserDialog state, RelativeLayout itemLayout, MaterialButton addButton) {
    this.state = state;
    this.itemLayout = itemLayout;
    this.addButton = addButton;
  }
}
