package listeners;

import app.content.ContentPack;
import app.mods.library.ModListCallbacks;

import mods.ui.RemoteLibraryPage;

/**
 * Reloads the Library tab after an uninstall, so its buttons follow the installed mods.
 */
public final class LibraryChangeListener implements ModListCallbacks {
    public final RemoteLibraryPage page;

    public LibraryChangeListener(RemoteLibraryPage page) {
        this.page = page;
    }

    @Override
    public final void setModEnabled(ContentPack entry, boolean enabled) {
    }

    @Override
    public final void removeMod(ContentPack entry) {
        page.requestRefresh(true);
    }
}
