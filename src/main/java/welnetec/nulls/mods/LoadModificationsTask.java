/*
 * Loads both lists of the older mods manager on a background thread, then updates the screen
 * through its main handler. Installed mods come from the folders of the mods directory, each with
 * its enabled flag from the screen's mod state. Library mods and category names come from the mods
 * server's JSON index. The posted runnable swaps in the installed list, stores the library on the
 * activity and rebuilds the category buttons, whose listener then fills the library list.
 */
package welnetec.nulls.mods;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import json.MetadataStore;

import jsonutil.JsonUtils;

import modstate.ModificationStateBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import util.IoUtils;

import welnetec.nulls.brawlstars.R;

/**
 * Reads the installed mods from the mods folder with their enabled state, and the mods server's
 * index with its categories, then fills both lists and the category buttons.
 */
public final class LoadModificationsTask implements Runnable {
    public final ManageModificationActivity activity;

    public LoadModificationsTask(ManageModificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final ManageModificationActivity activity = this.activity;
        ModificationStateBuilder state = activity.modState;
        final List<ModificationInfo> installs = new ArrayList<>();
        File[] folders = activity.modsDirectory.listFiles();
        // listFiles gives null when the directory is missing or unreadable, which is treated as no
        // installs.
        for (File folder : folders == null ? new File[0] : folders) {
            try {
                ModificationInfo modification = ManageModificationActivity.loadModification(folder, activity.iconSize);
                // A mod counts as enabled only when its stored int equals the state's enabled
                // value; an id never stored reads as 0.
                modification.enabled = ((SharedPreferences) state.value).getInt("enabled:" + modification.id, 0) == state.enabledValue;
                installs.add(modification);
            } catch (Exception e) {
                Log.w("ManageModification", "Skipping folder (not a modification): " + folder, e);
            }
        }

        final List<ModificationInfo> library = new ArrayList<>();
        JSONObject categories = null;
        try {
            JSONObject index = new JSONObject(IoUtils.readText(new URL("https://ext.example/mods/index.json").openStream()));
            JSONArray entries = index.getJSONArray("library");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                ModificationInfo modification = activity.parseModification(entry);
                modification.downloadUrl = entry.optString("download_url");
                library.add(modification);
            }
            categories = index.optJSONObject("categories");
        } catch (Exception e) {
            Log.w("ManageModification", "Failed to load the library", e);
        }

        final JSONObject categoryNames = categories == null ? new JSONObject() : categories;
        activity.mainHandler.post(() -> {
            activity.installsAdapter.items = installs;
            activity.installsAdapter.notifyDataSetChanged();
            activity.modifications = library;
            RadioGroup group = activity.findViewById(R.id.category_radio_group);
            // Clearing the check first makes the later check of the all button a real change, so
            // it reaches the category listener.
            group.clearCheck();
            group.removeAllViews();
            RadioButton all = ManageModificationActivity.createCategoryButton(activity);
            all.setTag("all");
            all.setText(R.string.mods_category_all);
            group.addView(all);
            MetadataStore names = new MetadataStore(categoryNames);
            for (Iterator<String> keys = categoryNames.keys(); keys.hasNext(); ) {
                String category = keys.next();
                RadioButton button = ManageModificationActivity.createCategoryButton(activity);
                button.setTag(category);
                // Each key of the categories object becomes a button tag, and its label is read
                // from the same object through JsonUtils for the default locale.
                button.setText(JsonUtils.getLocalizedString(names, category, Locale.getDefault()));
                group.addView(button);
            }
            // Checking "all" fills the library list through the category listener.
            group.check(all.getId());
        });
    }
}
