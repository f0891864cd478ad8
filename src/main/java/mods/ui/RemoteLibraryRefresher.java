package mods.ui;

import swipe.RefreshListener;
import swipe.ScrollUpCallback;

/**
 * One instance is set as the page's refresh listener and another as its scroll-up callback.
 */
public final class RemoteLibraryRefresher implements RefreshListener, ScrollUpCallback {
    public final RemoteLibraryPage page;

    public RemoteLibraryRefresher(RemoteLibraryPage remoteLibraryPage) {
        this.page = remoteLibraryPage;
    }
}
