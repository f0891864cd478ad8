package app.flags;

import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.content.ContentPack;
import app.mods.callbacks.CompositeModCallbacks;
import app.ui.handlers.ActionClickListener;

/**
 * Binds values of a mods list row to its views.
 */
public final class GameAppFlags {
    /** The switch shows whether the mod is enabled; a click toggles it when it can be toggled. */
    public static void bindToggleButton(Button button, ContentPack entry, CompositeModCallbacks callbacks) {
        ((CompoundButton) button).setChecked(entry.enabled);
        button.setEnabled(entry.ready);
        button.setOnClickListener(new ActionClickListener(entry, callbacks, 4));
    }

    public static void applyText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
