/*
 * Binds one row of the remote mod list. It fills the shared row views and starts an icon load on
 * the page's task executor when the entry has an icon URL but no icon yet. It shows size and
 * downloads, and labels the action button by comparing the remote version with any installed
 * content pack of the same id. The adapter starts with an empty array until the owning page
 * supplies rows, and click handling goes to a listener holding this adapter.
 */
package mods.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.mods.library.ModButtonClickListener;

import app.bridge.DispatchRunnable;

import app.ui.SpaceTask;

import app.content.ContentPack;
import app.content.ContentPackLoader;

import welnetec.nulls.brawlstars.R;

import app.format.SizeFormatter;

import app.flags.ModRowBinder;

import tasks.OwnerPayloadTask;

import java.util.concurrent.ExecutorService;

import mods.ModEntry;
import mods.ModificationInfo;
import mods.Version;

import pages.EntryAdapter;
import pages.ModsPage;

import app.mods2.ModInfo;
import app.util.KindHolder;

public final class ModsEntryAdapter extends EntryAdapter {

    public final RemoteLibraryPage page;
    public final RemoteLibraryPage pageListener;
    public final ContentPackLoader contentPacks;
    public ModsEntryAdapter(Context context, RemoteLibraryPage page, RemoteLibraryPage pageListener, ContentPackLoader contentPackLoader) {
        super(context, new ModInfo[0]);
        this.page = page;
        this.pageListener = pageListener;
        this.contentPacks = contentPackLoader;
    }

    @Override
    public final void bindView(View view, ModEntry entry, int position, ListView listView) {
        ModInfo info = (ModInfo) entry;
        Button button;

        ModRowBinder.bindEntryViews(view, info, this.options);
        // The load runs through the executor held in the page's tasks, paired with a callback task
        // for the page.
        if(info.icon == null && info.iconUrl != null) {
            ModsPage page = this.pageListener;
            page.log("startImageLoading()");
            KindHolder runner = page.tasks;
            OwnerPayloadTask loadTask = new OwnerPayloadTask(page, info, 7);
            SpaceTask callback = new SpaceTask(23, page);
            ((ExecutorService) runner.first).execute(new DispatchRunnable(runner, loadTask, callback, 10));
        }

        (view.findViewById(R.id.mods_entry_toggle_button)).setVisibility(View.GONE);
        button = view.findViewById(R.id.mods_entry_button);
        TextView downloadsView = view.findViewById(R.id.mods_entry_downloads);
        ModRowBinder.applyText((view.findViewById(R.id.mods_entry_size)),SizeFormatter.formatBytes(info.size));

        // Counts under 1000 show the new label instead of a number: 999 gives the new string,
        // while 1500 gives the downloads string filled with "1500".
        String downloadsText = info.downloadCount < 1000 ?
                getContext().getString(R.string.mods_entry_new) :
                getContext().getString(R.string.mods_entry_downloads, Integer.toString(info.downloadCount));

        ModRowBinder.applyText(downloadsView,downloadsText);

        button.setVisibility(View.VISIBLE);
        button.setEnabled(true);
        final ModificationInfo remoteInfo = info.info;
        // -1 means no label chosen yet; the checks below only set a label when they match, and the
        // install label is the fallback.
        int id = -1;
        ContentPack installedPack = this.contentPacks.packsById.get(remoteInfo.id);
        resolve:
        {
            if(installedPack != null) {
                Version installedVersion = installedPack.info.version();
                Version remoteVersion = remoteInfo.version();
                // compare major, then minor, then patch
                int compare;
                // Example: installed 1.2.9 against remote 1.3.0 differs at minor, 2 < 3 gives a
                // negative result and the update label.
                if (installedVersion.major != remoteVersion.major) {
                    compare = Integer.compare(installedVersion.major, remoteVersion.major);
                } else if (installedVersion.minor != remoteVersion.minor) {
                    compare = Integer.compare(installedVersion.minor, remoteVersion.minor);
                } else {
                    compare = Integer.compare(installedVersion.patch, remoteVersion.patch);
                }
                if(compare < 0) {
                    id = R.string.mods_button_update;
                }
            }

            if(id >= 0) {
                break resolve;
            }

            // Reached only when no update label was set, so equal versions get reinstall, while an
            // installed version newer than the remote one, like no installed pack at all, ends
            // with install.
            if(installedPack != null) {
                if(installedPack.info.version().equals(remoteInfo.version())) {
                    id = R.string.mods_button_reinstall;
                }
            }
        }
        if(id < 0) {
            id = R.string.mods_button_install;
        }

        button.setText(id);
        button.setOnClickListener(new ModButtonClickListener(this,button,info,1));
    }

}
