package uris;

import android.net.Uri;

/**
 * A folder the user granted in the mods settings: its tree URI and its name.
 */
public final class UriEntry {
    public final Uri uri;
    public final String name;

    public UriEntry(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }
}
