package xyz.welnetec.settings;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import app.push.ProxyPreferences;

import app.compat.HtmlCompat;

import welnetec.nulls.brawlstars.R;

import app.ui.handlers.ProxyToggleListener;
import app.ui.handlers.ProxyTypeListener;

public class NTProxySettingsActivity extends Activity {
    // Option "0" is checked when no option is stored or the stored option index is out of bounds
    public static final int defaultIndex = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.manage_proxy);
        ProxyPreferences proxyPreferences = new ProxyPreferences(this);
        // Set up the description
        PackageManager packageManager = this.getPackageManager();
        ApplicationInfo applicationInfo = this.getApplicationInfo();
        CharSequence appLabel = applicationInfo.loadLabel(packageManager);
        TextView descriptionView = this.findViewById(R.id.proxy_text_description);
        String description = this.getString(R.string.proxy_description, appLabel);
        // API 24 added the flag-taking fromHtml; older versions only have the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionView.setText(HtmlCompat.fromHtml(description));
        } else {
            descriptionView.setText(Html.fromHtml(description));
        }
        // Initialize the list
        RadioGroup group = this.findViewById(R.id.proxy_selection);
        String[] selectors = this.getResources().getStringArray(R.array.proxy_selectors);
        String[] selectorList = selectors;
        int count = selectors.length;

        // Buttons are added in array order, so a child index equals its selector index.
        for (int index = 0; index < count; ++index) {
            // Add all available selectors to the list
            String selector = selectorList[index];
            RadioButton button = new RadioButton(this);
            button.setText(selector);
            // Each selector gets a unique id so that the group can check it
            int viewId = View.generateViewId();
            button.setId(viewId);
            group.addView(button);
        }
        // Now just pick an option from radio group or check the default option
        group.setOnCheckedChangeListener(new ProxyTypeListener(proxyPreferences, group));
        Switch autoSwitch = this.findViewById(R.id.proxy_switch_auto);
        autoSwitch.setOnCheckedChangeListener(new ProxyToggleListener(group, proxyPreferences, 0));
        Integer savedIndex = proxyPreferences.getSavedIndex();
        if (savedIndex != null) {
            NTProxySettingsActivity.selectOption(group, savedIndex);
        } else {
            // With no stored option, the automatic switch is turned on before the default option
            // is checked.
            autoSwitch.setChecked(true);
            NTProxySettingsActivity.selectOption(group, defaultIndex);
        }

    }

    public static void selectOption(RadioGroup radioGroup, int index) {
        if (index >= 0 && index < radioGroup.getChildCount()) {
            int value = radioGroup.getChildAt(index).getId();
            radioGroup.check(value);
        } else if (radioGroup.getChildCount() > 0) {
            int value2 = radioGroup.getChildAt(defaultIndex).getId();
            radioGroup.check(value2);
        } else {
            // With no selectors, nothing stays checked.
            radioGroup.clearCheck();
        }
    }
}
