package app.recharge;

import android.view.View;
import android.widget.RelativeLayout;

import com.alnonix.ezrechargerinternationalversion.R;
import com.google.android.material.button.MaterialButton;

/**
 * Toggles the second item: the reverse of Shortcut1ToggleListener, since an even slot2Mode highlights
 * the item and adds one.
 */
public class Shortcut2ToggleListener implements View.OnClickListener {
  public final ShortcutChooserDialog state;

  public final RelativeLayout itemLayout;

  public final MaterialButton addButton;

  @Override
  public void onClick(View view) {
    if (state.slot2Mode % 2 == 0) {
      itemLayout.getBackground().setTint(state.context.getResources().getColor(R.color.colorAccent));
      state.defaultMode ++;
    }
    else {
      itemLayout.getBackground().setTint(state.context.getResources().getColor(R.color.gray_type_three_c3c3c3));
      state.defaultMode --;
    }
    state.slot2Mode++;
    addButton.setText("Add (" + state.defaultMode + ")");
  }

  public Shortcut2ToggleListener(ShortcutChooserDialog state, RelativeLayout itemLayout, MaterialButton addButton) {
    this.state = state;
    this.itemLayout = itemLayout;
    this.addButton = addButton;
  }
}
