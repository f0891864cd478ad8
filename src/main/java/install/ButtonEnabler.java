/*
 * Keeps a button enabled only while a checkable control is checked, copying each checked-state
 * change onto the button.
 */
package install;

import android.widget.Button;
import android.widget.CompoundButton;

public final class ButtonEnabler implements CompoundButton.OnCheckedChangeListener {

    public final Button button;

    public ButtonEnabler(Button button) {
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        button.setEnabled(isChecked);
    }
}
