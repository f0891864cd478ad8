package net;

import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;

import xyz.welnetec.connect.sdk.NTConnect;

/**
 * NTConnect's request runner: the game's name, the local avatar assets and the single thread that
 * runs the profile requests.
 */
public final class ConnectRequestRunner {
    public String game;
    public AssetManager assets;
    public List<String> avatars;
    public ExecutorService executor;

    /** base/segment/... with the query values in their String form; segments and values are encoded. */
    public static String buildUrl(String base, String[] pathSegments, String[] queryNames, Object[] queryValues) {
        Uri.Builder builder = Uri.parse(base).buildUpon();
        for (String segment : pathSegments) {
            builder.appendPath(segment);
        }
        for (int i = 0; i < queryNames.length; i++) {
            builder.appendQueryParameter(queryNames[i], String.valueOf(queryValues[i]));
        }
        return builder.build().toString();
    }

    public static HttpURLConnection openConnection(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    /** An avatar from the local avatars/ assets (named by its key, with or without extension), else from the profiles server. */
    public InputStream openImageStream(String imageId) throws IOException {
        for (String name : avatars) {
            if (name.equals(imageId) || name.startsWith(imageId + ".")) {
                return assets.open("avatars/" + name);
            }
        }
        return openConnection(buildUrl(NTConnect.profilesUrl, new String[]{game, "avatars", imageId}, new String[0], new Object[0]), "GET").getInputStream();
    }
}
