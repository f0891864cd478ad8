/*
 * Builds the details view of one installed mod and keeps its feature switches in step with the
 * stored states. onCreateView reads the mod id from the arguments and takes the installed packs
 * from the parent ModsManageFragment's installs source. It wraps them with the feature preferences
 * in one ModStateManager and ModStateHolder, which the group buttons and switch listeners share.
 * Each switch is kept in switches with its file, and the fragment listens to the preferences so
 * that any stored change re-reads every switch; onDestroyView stops listening.
 */
package state;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.bridge.ConnectClickListener;
import app.content.ContentPack;
import app.content.ContentPackLoader;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ProxyToggleListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import jsonutil.JsonUtils;

import manage.ModsManageFragment;

import model.ModFile;
import model.ModFileGroup;

import modstate.ModificationSettings;

import welnetec.nulls.brawlstars.R;

/**
 * The details of the installed mod with the id in "mod_id": its title, description and its groups
 * of features, each feature with a switch and each group with a button that turns it off.
 */
public final class ModDetailsFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView before the pack lookup, so it is non-null even when the pack is missing;
     * it stays null only if no view was created, which onDestroyView checks.
     */
    public ModStateHolder holder;
    /**
     * Each switch with the file it controls; onSharedPreferenceChanged walks this map to refresh
     * the checked states.
     */
    public final HashMap<CompoundButton, ModFile> switches = new HashMap<>();

    public ModDetailsFragment() {
    }

    public ModDetailsFragment(int kind) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mod_details, container, false);
        // The arguments must carry a UUID under "mod_id"; without arguments this line throws.
        UUID modId = (UUID) getArguments().getSerializable("mod_id");
        // The installed mods as the Installs tab loaded them.
        ContentPackLoader registry = (ContentPackLoader) ((ModsManageFragment) getParentFragment()).installsPresenter.source;
        ModStateManager manager = new ModStateManager(registry, ModificationSettings.getInstance(getActivity()).featurePrefs);
        holder = new ModStateHolder(manager, modId);
        ContentPack pack = registry.packsById.get(modId);
        // An id not among the loaded packs gives the bare layout, with no switches and no
        // preference listener.
        if (pack == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.mod_details_title)).setText(JsonUtils.getLocalizedString(pack.info.metadata, "@title", Locale.getDefault()));
        ((TextView) view.findViewById(R.id.mod_details_description)).setText(JsonUtils.getLocalizedString(pack.info.metadata, "@description", Locale.getDefault()));
        ViewGroup groups = view.findViewById(R.id.mod_details_groups);
        for (ModFileGroup group : pack.info.getGroups()) {
            ViewGroup groupView = (ViewGroup) inflater.inflate(R.layout.mod_details_group, groups, false);
            TextView groupTitle = groupView.findViewById(R.id.mod_details_group_title);
            // An unnamed group is titled with the generic features string.
            if (group.name.isEmpty()) {
                groupTitle.setText(R.string.mods_details_features);
            } else {
                groupTitle.setText(group.name);
            }
            // The off button works on the group by its name, with kind 2 choosing the listener's
            // job.
            groupView.findViewById(R.id.mod_details_group_off).setOnClickListener(new ActionClickListener(holder, new ModRef(group.name), 2));
            for (ModFile file : group.files) {
                View row = inflater.inflate(R.layout.mod_details_file, groupView, false);
                ((TextView) row.findViewById(R.id.mod_details_file_title)).setText(file.title != null ? file.title : file.name);
                CompoundButton toggle = row.findViewById(R.id.mod_details_file_switch);
                // A file with no stored state shows as on, since isFileEnabled defaults to true.
                toggle.setChecked(manager.isFileEnabled(modId, file.name));
                // The listener is attached after the initial setChecked, so setting the starting
                // state makes no listener call.
                toggle.setOnCheckedChangeListener(new ProxyToggleListener(holder, file, 1));
                row.setOnClickListener(new ConnectClickListener(2, toggle));
                switches.put(toggle, file);
                groupView.addView(row);
            }
            groups.addView(groupView);
        }
        // Registered only after every switch is in the map, so the first change refreshes all of
        // them.
        manager.preferences.prefs.registerOnSharedPreferenceChangeListener(this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // onCreateView may not have run, so holder can still be null here.
        if (holder != null) {
            holder.manager.preferences.prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    /** Keeps the switches in step with the stored states, e.g. after a group was turned off. */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Every switch is re-read, not only the one for the changed key, so a change to one key
        // refreshes them all.
        for (Map.Entry<CompoundButton, ModFile> entry : switches.entrySet()) {
            entry.getKey().setChecked(holder.manager.isFileEnabled(holder.modId, entry.getValue().name));
        }
    }
}
