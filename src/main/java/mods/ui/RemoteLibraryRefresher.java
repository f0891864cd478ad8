package mods.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

    /** A pull reloads the index and keeps the shown items until it arrives. */
    @Override
    public final void onRefresh() {
        page.requestRefresh(true);
    }

    /** The pull starts only once the list is scrolled to its top. */
    @Override
    public final boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        return page.libraryList.canScrollVertically(-1);
    }
}
