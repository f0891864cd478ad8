package listeners;

import android.util.Log;

import app.bridge.DispatchRunnable;
import app.content.ContentPack;
import app.content.ContentPackLoader;
import app.mods.library.ModListCallbacks;
import app.mods.library.UserLibraryPresenter;
import app.util.KindHolder;

import java.util.concurrent.ExecutorService;

import pages.PageCallback;

/**
 * Applies a change of an installed mod: the enabled state is stored for the next game start, a
 * removed mod's folder is deleted; then the installed mods are loaded again.
 */
public final class InstallsChangeListener implements ModListCallbacks {
    public final UserLibraryPresenter presenter;
    public final ContentPackLoader registry;
    public final KindHolder worker;

    public InstallsChangeListener(UserLibraryPresenter presenter, ContentPackLoader registry, KindHolder worker) {
        this.presenter = presenter;
        this.registry = registry;
        this.worker = worker;
    }

    @Override
    public final void setModEnabled(ContentPack entry, boolean enabled) {
        registry.environment.modState.setEnabled(entry.info.id, enabled);
        reload();
    }

    @Override
    public final void removeMod(ContentPack entry) {
        if (!entry.directory.delete()) {
            Log.w(presenter.tag, "Could not delete " + entry.directory);
        }
        reload();
    }

    private void reload() {
        presenter.log("requestRefresh()");
        ((ExecutorService) worker.first).execute(new DispatchRunnable(worker, new PageCallback(presenter, 0), new PageCallback(presenter, 1), 10));
    }
}
