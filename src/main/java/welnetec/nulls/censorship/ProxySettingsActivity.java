/*
 * Builds a proxy settings screen: it shows an HTML description, wires a switch and a radio group
 * to listeners that share one ProxyPreferences instance, then restores the stored choice. The
 * listeners are attached before the initial checks, so restoring state fires them like a user
 * change would.
 */
package welnetec.nulls.censorship;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import welnetec.nulls.brawlstars.R;

import app.compat.HtmlCompat;
import app.push.ProxyPreferences;
import app.ui.handlers.ProxyToggleListener;
import app.ui.handlers.ProxyTypeListener;

/**
 * Эта активити позволяет настраивать прокси-сервер в целях обхода блокировки.
 */
public class ProxySettingsActivity extends Activity {

    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    /**
     * Checks the child at index, falling back to the first child when the index is out of range
     * (index 5 with 3 children checks child 0) and clearing the group when it has no children.
     */
    public static void checkRadioAt(RadioGroup group, int index) {
        if (index >= 0 && index < group.getChildCount()) {
            group.check(group.getChildAt(index).getId());
        } else if (group.getChildCount() > 0) {
            group.check(group.getChildAt(0).getId());
        } else {
            group.clearCheck();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proxy_settings);

        final ProxyPreferences ps = new ProxyPreferences(this);
        TextView descriptionView = findViewById(R.id.proxy_text_description);
        String desc = getString(R.string.proxy_description);
        // API 24 and later go through HtmlCompat; older devices use the framework Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionView.setText(HtmlCompat.fromHtml(desc));
        } else {
            descriptionView.setText(Html.fromHtml(desc));
        }

        final Switch switchAutomatic = findViewById(R.id.proxy_switch_auto);
        final RadioGroup selection = findViewById(R.id.proxy_selection);
        selection.setOnCheckedChangeListener(new ProxyTypeListener(ps, selection));
        switchAutomatic.setOnCheckedChangeListener(new ProxyToggleListener(selection, ps, 0));

        // A null index means no choice is stored, so automatic mode is switched on and the first
        // option is checked.
        Integer selectedIndex = ps.getSavedIndex();
        if (selectedIndex != null) {
            checkRadioAt(selection, selectedIndex);
        } else {
            switchAutomatic.setChecked(true);
            checkRadioAt(selection, 0);
        }
    }

}
