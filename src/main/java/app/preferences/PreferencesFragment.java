/*
 * Builds the mods settings view. It lists every persisted folder grant that is a document tree,
 * and adds one link row for each title in the resources. The add button's listener is handed this
 * fragment. A folder picked under requestCode comes back through onActivityResult, which persists
 * the grant and has showRoots rebuild the list from the resolver's grants.
 */
package app.preferences;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.bridge.ConnectClickListener;
import app.document.UriDocument;

import uris.UriEntry;
import uris.UriListAdapter;

import welnetec.nulls.brawlstars.R;

/**
 * The mods settings: the folders mods are read from besides the app's own (added through the
 * system folder picker and kept as persisted grants), and links that open in a browser.
 */
public final class PreferencesFragment extends Fragment {
    /** The request code of the folder picker. */
    public static int requestCode = 56214183;
    public UriListAdapter adapter;

    public PreferencesFragment() {
    }

    public PreferencesFragment(int kind) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mods_settings, container, false);
        // The adapter must exist before showRoots runs, because showRoots clears it and then fills
        // it.
        adapter = new UriListAdapter(getActivity());
        showRoots();
        ((ListView) view.findViewById(R.id.mods_settings_roots)).setAdapter(adapter);
        view.findViewById(R.id.mods_settings_add_root).setOnClickListener(new ConnectClickListener(4, this));
        ViewGroup links = view.findViewById(R.id.mods_settings_links);
        // Titles and URLs are paired by index, and the loop runs over titles, so the URL array
        // needs at least as many entries.
        String[] titles = getResources().getStringArray(R.array.mods_link_titles);
        String[] urls = getResources().getStringArray(R.array.mods_link_urls);
        for (int i = 0; i < titles.length; i++) {
            TextView link = (TextView) inflater.inflate(R.layout.mods_settings_link, links, false);
            link.setText(titles[i]);
            link.setOnClickListener(new ConnectClickListener(3, new LinkItem(urls[i])));
            links.addView(link);
        }
        return view;
    }

    /** Keeps the picked folder's grant across restarts and lists it. */
    @Override
    public final void onActivityResult(int request, int result, Intent data) {
        // Skips other requests, cancelled picks and results without a URI, so the permission call
        // always gets a real URI.
        if (request != requestCode || result != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Persisting read and write access keeps the grant across restarts, and makes it show up
        // in getPersistedUriPermissions below.
        getActivity().getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        showRoots();
    }

    /** Lists the granted folders by the names their providers give. */
    public final void showRoots() {
        ContentResolver resolver = getActivity().getContentResolver();
        // The list is rebuilt from the resolver on each call rather than appended to, so repeated
        // calls don't pile up rows.
        adapter.clear();
        for (UriPermission permission : resolver.getPersistedUriPermissions()) {
            Uri tree = permission.getUri();
            // Grants for single documents are skipped; only folder trees count as roots.
            if (!DocumentsContract.isTreeUri(tree)) {
                continue;
            }
            // A tree URI names the grant, not a document, so the root's document URI is built from
            // its tree document ID before its name can be read.
            UriDocument root = new UriDocument(resolver, DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree)));
            root.loadMetadata();
            // The row keeps the tree URI, the one the grant was made for, not the document URI.
            adapter.add(new UriEntry(tree, root.getName()));
        }
    }
}
