package io.sentry.config;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.document.Document;

import io.sentry.p4;

import jsonutil.JsonUtils;

import mods.ModEntry;

import welnetec.nulls.brawlstars.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The app's own stream, file and mod-row helpers (the build merged them into this package).
 */
public abstract class a_2 {
    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String A(InputStream input) throws IOException {
        return new String(C(input), StandardCharsets.UTF_8);
    }

    /** Reads the document as UTF-8 text. */
    public static String D(Document document) throws IOException {
        return A(document.openInputStream());
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] C(InputStream input) throws IOException {
        try (InputStream in = input) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            j(in, output, null);
            return output.toByteArray();
        }
    }

    /** Copies the stream to its end into output, adding the bytes to digest when there is one. */
    public static void j(InputStream input, OutputStream output, MessageDigest digest) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) > 0) {
            output.write(buffer, 0, read);
            if (digest != null) {
                digest.update(buffer, 0, read);
            }
        }
    }

    /** The SHA-256 digest of the bytes as lower-case hex. */
    public static String g(byte[] bytes) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Makes the directory, with its parents, unless it exists. */
    public static void s(File directory) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("could not create directory: " + directory);
        }
    }

    /** Deletes the file or directory tree; one that does not exist is fine, one that stays is not. */
    public static void n(File file) throws IOException {
        if (!o(file)) {
            throw new IOException("could not delete: " + file);
        }
    }

    /** Deletes the file or directory tree as far as it can; true when nothing of it is left. */
    public static boolean o(File file) {
        // A link to a directory is removed itself, never what it points to.
        File[] children = file.isDirectory() && !Files.isSymbolicLink(file.toPath()) ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                o(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Notes in the log each event that before-send keeps. */
    public static void L(p4 event) {
        Log.i("SentryBeforeSend", "Sending event " + event.a + " (" + event.u + ")");
    }

    /** Binds the views a mod row shares in both lists: icon, title and description. */
    public static void r(View view, ModEntry entry, Object bindContext) {
        ((ImageView) view.findViewById(R.id.mods_entry_icon)).setImageBitmap(entry.icon);
        ((TextView) view.findViewById(R.id.mods_entry_title)).setText(JsonUtils.getLocalizedString(entry.info.metadata, "@title", Locale.getDefault()));
        ((TextView) view.findViewById(R.id.mods_entry_description)).setText(JsonUtils.getLocalizedString(entry.info.metadata, "@description", Locale.getDefault()));
        ((TextView) view.findViewById(R.id.mods_entry_size)).setText(app.format.SizeFormatter.formatBytes(entry.size));
    }
}
