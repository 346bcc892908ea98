package app.recharge;

import android.view.View;
import android.widget.RelativeLayout;

import com.alnonix.ezrechargerinternationalversion.R;
import com.google.android.material.button.MaterialButton;

/**
 * Toggles the first shortcut item: an even shortcut1Clicks greys it out and takes one from the
 * count, an odd one highlights it and adds one.
 */
public class Shortcut1ToggleListener implements View.OnClickListener {
  /**
   * Shared chooser state; the click parity is kept there rather than in this listener.
   */
  public final ShortcutChooserDialog state;

  public final RelativeLayout itemLayout;

  public final MaterialButton addButton;

  @Override
  public void onClick(View view) {
    if (state.shortcut1Clicks % 2 == 0) {
      itemLayout.getBackground().setTint(state.context.getResources().getColor(R.color.gray_type_three_c3c3c3));
      // selectedCount is shared with Shortcut2ToggleListener, so both items update the same total.
      state.selectedCount --;
    }
    else {
      itemLayout.getBackground().setTint(state.context.getResources().getColor(R.color.colorAccent));
      state.selectedCount ++;
    }
    // The parity flips on every click, so the next tap does the reverse.
    state.shortcut1Clicks++;
    // The label is rebuilt on every click from the shared count; with selectedCount 2 it reads
    // "Add (2)".
    addButton.setText("Add (" + state.selectedCount + ")");
  }

  public Shortcut1ToggleListener(ShortcutChooserDialog state, RelativeLayout itemLayout, MaterialButton addButton) {
    this.state = state;
    this.itemLayout = itemLayout;
    this.addButton = addButton;
  }
}
