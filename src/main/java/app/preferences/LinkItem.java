package app.preferences;

/**
 * A link of the mods settings screen, opened in a browser.
 */
public final class LinkItem {
    public final String url;

    public LinkItem(String url) {
        this.url = url;
    }
}
