package welnetec.nulls.censorship;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import welnetec.nulls.brawlstars.R;

import util.ProxyRadioListener;
import util.ProxyStore;
import util.ProxySwitchListener;
import util.HtmlFormatter;

/**
 * Эта активити позволяет настраивать прокси-сервер в целях обхода блокировки.
 */
public class ProxySettingsActivity extends Activity {

    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    /**
     * Checks the button at index. An out-of-range index falls back to the first button, and an
     * empty group ends with nothing checked.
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

        final ProxyStore ps = new ProxyStore(this);
        TextView descriptionView = (TextView) findViewById(R.id.proxy_text_description);
        String desc = getString(R.string.proxy_description);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionView.setText(HtmlFormatter.format(desc));
        } else {
            descriptionView.setText(Html.fromHtml(desc));
        }

        final Switch switchAutomatic = (Switch) findViewById(R.id.proxy_switch_auto);
        final RadioGroup selection = (RadioGroup) findViewById(R.id.proxy_selection);
        // The listeners are attached before the stored state is restored below, so the check and
        // setChecked calls there also reach them.
        selection.setOnCheckedChangeListener(new ProxyRadioListener(selection, ps));
        switchAutomatic.setOnCheckedChangeListener(new ProxySwitchListener(selection, ps));

        Integer selectedIndex = ps.getSelectedIndex();
        // Null means no choice was stored, so automatic mode is turned on and the first option is
        // checked.
        if (selectedIndex != null) {
            checkRadioAt(selection, selectedIndex);
        } else {
            switchAutomatic.setChecked(true);
            checkRadioAt(selection, 0);
        }
    }

}
