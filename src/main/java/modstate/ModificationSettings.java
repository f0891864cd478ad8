package modstate;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.document.FileDocument;
import app.document.UriDocument;

import features.FeaturePreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The mods environment: which mods are enabled (for this game version), which of their features
 * are on, and the roots mods are read from: {@code <dataDir>/mods} and the folders the user granted
 * in the mods settings (kept as persisted tree permissions).
 */
public final class ModificationSettings {
    public static ModificationSettings instance;

    public final Context context;
    public final ModificationStateBuilder modState;
    public final FeaturePreferences featurePrefs;
    /** The mods roots as Documents, read anew by each getInstance. */
    public List roots;

    public ModificationSettings(Context context) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences("modifications", Context.MODE_PRIVATE);
        ModificationStateBuilder state = new ModificationStateBuilder();
        state.value = prefs;
        state.enabledValue = gameVersion(context);
        this.modState = state;
        this.featurePrefs = new FeaturePreferences(prefs);
    }

    public static synchronized ModificationSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ModificationSettings(context.getApplicationContext());
        }
        instance.roots = instance.readRoots();
        return instance;
    }

    /** The major game version, the leading number of the app's version name ("59.197" gives 59); 0 if unknown. */
    private static int gameVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return Integer.parseInt(name.split("\\.")[0].trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private List readRoots() {
        ArrayList roots = new ArrayList();
        roots.add(new FileDocument(new File(context.getApplicationInfo().dataDir, "mods")));
        ContentResolver resolver = context.getContentResolver();
        for (UriPermission permission : resolver.getPersistedUriPermissions()) {
            Uri tree = permission.getUri();
            if (!permission.isReadPermission() || !DocumentsContract.isTreeUri(tree)) {
                continue;
            }
            UriDocument root = new UriDocument(resolver, DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree)));
            root.loadMetadata();
            roots.add(root);
        }
        return roots;
    }
}
