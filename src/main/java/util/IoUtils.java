package util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import app.document.Document;

/**
 * The app's own stream and file helpers.
 */
public abstract class IoUtils {
    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String readText(InputStream input) throws IOException {
        return new String(readFully(input), StandardCharsets.UTF_8);
    }

    /** Reads the document as UTF-8 text. */
    public static String readText(Document document) throws IOException {
        return readText(document.openInputStream());
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readFully(InputStream input) throws IOException {
        try (InputStream in = input) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            copy(in, output, null);
            return output.toByteArray();
        }
    }

    /** Copies the stream to its end into output, adding the bytes to digest when there is one. */
    public static void copy(InputStream input, OutputStream output, MessageDigest digest) throws IOException {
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
    public static String sha256Hex(byte[] bytes) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Makes the directory, with its parents, unless it exists. */
    public static void makeDirectories(File directory) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("could not create directory: " + directory);
        }
    }

    /** Deletes the file or directory tree; one that does not exist is fine, one that stays is not. */
    public static void deleteTree(File file) throws IOException {
        if (!tryDeleteTree(file)) {
            throw new IOException("could not delete: " + file);
        }
    }

    /** Deletes the file or directory tree as far as it can; true when nothing of it is left. */
    public static boolean tryDeleteTree(File file) {
        // A link to a directory is removed itself, never what it points to.
        File[] children = file.isDirectory() && !Files.isSymbolicLink(file.toPath()) ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                tryDeleteTree(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
