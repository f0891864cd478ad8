/*
 * Runs one of six click behaviours, chosen by the action code, and casts target and payload to the
 * types that behaviour expects. Codes 0 to 4 do the following in order: start an activity by class
 * name, begin mod installation on a shared executor, disable the files of one mod group, release a
 * persisted URI grant, or toggle a mod. Any other code opens a mod details fragment. Each code
 * must be paired with matching object types, or onClick throws ClassCastException.
 */
package app.ui.handlers;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import welnetec.nulls.brawlstars.R;
import welnetec.nulls.mods.activity.InstallModificationActivity;

import app.content.ContentPack;
import install.ExecutorHolder;
import app.mods.library.ModEntryAdapter;
import app.ui.SpaceTask;
import app.mods.library.ModListCallbacks;
import model.ModFileGroup;
import manage.ModsManageFragment;
import state.ModDetailsFragment;
import state.ModRef;
import state.ModStateHolder;
import state.ModStateManager;
import uris.UriEntry;
import uris.UriListAdapter;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import xyz.welnetec.settings.NTManageSpaceActivity;

/**
 * Click listener that runs one of several actions.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value outside 0 to 4 falls through to the details branch.
     */
    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * Constructor.
     *
     * @param target  Object the action works on.
     * @param payload Extra object used by the action.
     * @param action  Which action to run.
     */
    public ActionClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Processes clicking on the item.
     *
     * @param view View.
     */
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                NTManageSpaceActivity activity = (NTManageSpaceActivity) target;
                String className = (String) payload;
                Intent intent = new Intent();
                // Throws NullPointerException before the intent is built if no class name was
                // supplied.
                Objects.requireNonNull(className);
                intent.setClassName(activity, className);
                activity.startActivity(intent);
                return;
            case 1:
                InstallModificationActivity installActivity = (InstallModificationActivity) target;
                Button button = (Button) payload;
                // The button is disabled first so it cannot be clicked again while the install
                // task is queued.
                button.setEnabled(false);
                installActivity.setContentView(R.layout.mods_install_loading);
                // The install work is handed to the shared executor instead of running inside the
                // click handler.
                ExecutorHolder.executor.execute(new SpaceTask(4, installActivity));
                return;
            case 2:
                ModStateHolder stateHolder = (ModStateHolder) target;
                ModRef ref = (ModRef) payload;
                ModStateManager manager = stateHolder.manager;
                UUID modId = stateHolder.modId;
                String refId = ref.id;
                // Disable every file of the group matching the clicked entry.
                for (ModFileGroup group : (List<ModFileGroup>) ((ContentPack) manager.registry.packsById.get(modId)).info.getGroups()) {
                    // Groups are matched by name against the ref id; the break below stops the
                    // search after the first matching group.
                    if (!group.name.equals(refId)) {
                        continue;
                    }
                    for (String fileName : (List<String>) group.fileNames()) {
                        manager.setFileEnabled(modId, fileName, false);
                    }
                    break;
                }
                return;
            case 3:
                UriEntry entry = (UriEntry) payload;
                UriListAdapter adapter = (UriListAdapter) target;
                // Releases both the read and the write persisted grant for the URI; the resolver
                // throws SecurityException if no such persisted permission is held.
                view.getContext().getContentResolver().releasePersistableUriPermission(entry.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                adapter.remove(entry);
                // Tells the adapter its data changed, so the list redraws without the removed
                // entry.
                adapter.notifyDataSetChanged();
                return;
            case 4:
                ContentPack mod = (ContentPack) target;
                ModListCallbacks listener = (ModListCallbacks) payload;
                // Clicks are ignored while the pack is not ready; otherwise the enabled flag is
                // flipped, so a pack with enabled true requests false.
                if (mod.ready) {
                    listener.setModEnabled(mod, !mod.enabled);
                }
                return;
            default:
                ModEntryAdapter entryAdapter = (ModEntryAdapter) target;
                ContentPack pack = (ContentPack) payload;
                ModsManageFragment navigator = entryAdapter.fragment;
                UUID detailsModId = pack.info.id;
                Fragment fragment = new ModDetailsFragment(0);
                Bundle bundle = new Bundle();
                // The mod id is passed as a Serializable argument under the key mod_id.
                bundle.putSerializable("mod_id", detailsModId);
                fragment.setArguments(bundle);
                navigator.showSettingsFragment(fragment);
        }
    }
}
