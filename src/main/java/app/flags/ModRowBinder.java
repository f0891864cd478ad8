package app.flags;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.content.ContentPack;
import app.mods.callbacks.CompositeModCallbacks;
import app.ui.handlers.ActionClickListener;

import java.util.Locale;

import jsonutil.JsonUtils;

import mods.ModEntry;

import welnetec.nulls.brawlstars.R;

/**
 * Binds values of a mods list row to its views.
 */
public final class ModRowBinder {
    /** The switch shows whether the mod is enabled; a click toggles it when it can be toggled. */
    public static void bindToggleButton(Button button, ContentPack entry, CompositeModCallbacks callbacks) {
        ((CompoundButton) button).setChecked(entry.enabled);
        button.setEnabled(entry.ready);
        button.setOnClickListener(new ActionClickListener(entry, callbacks, 4));
    }

    public static void applyText(TextView view, CharSequence text) {
        view.setText(text);
    }

    /** Binds the views a mod row shares in both lists: icon, title and description. */
    public static void bindEntryViews(View view, ModEntry entry, Object bindContext) {
        ((ImageView) view.findViewById(R.id.mods_entry_icon)).setImageBitmap(entry.icon);
        ((TextView) view.findViewById(R.id.mods_entry_title)).setText(JsonUtils.getLocalizedString(entry.info.metadata, "@title", Locale.getDefault()));
        ((TextView) view.findViewById(R.id.mods_entry_description)).setText(JsonUtils.getLocalizedString(entry.info.metadata, "@description", Locale.getDefault()));
        ((TextView) view.findViewById(R.id.mods_entry_size)).setText(app.format.SizeFormatter.formatBytes(entry.size));
    }
}
