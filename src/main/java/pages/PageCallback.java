package pages;

import android.util.Log;

import modding.ModSource;

/**
 * The steps of a page reload: kind 0 loads the page's source (on the worker), kind 1 shows the
 * result (on the main thread). A failed load is logged and leaves the source's previous entries.
 */
public final class PageCallback implements Runnable {
    public final ModsPage page;
    public final int kind;

    public PageCallback(ModsPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            try {
                ((ModSource) page.source).load();
            } catch (Exception e) {
                Log.w(page.tag, "Could not load the mods", e);
            }
            return;
        }
        page.refresh();
    }
}
