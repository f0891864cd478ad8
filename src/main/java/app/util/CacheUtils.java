/*
 * Static helpers that share no state and can be called in any order. They include a
 * cache-directory check that logs when no path is set, and recursive walks over Document trees for
 * total size, file lists and relative paths. There are also small map and set builders, and
 * writers that emit one map entry as a name followed by a value. Finally, there is a closer that
 * rethrows any failure unchecked and a table from status codes to names.
 */
package app.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import app.document.Document;
import app.handler.Handler;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.q_2;

public abstract class CacheUtils {
    /**
     * A null or empty path is invalid and is logged at INFO through logger, which therefore must
     * be non-null in that case.
     */
    public static boolean isValidCacheDir(String path, ILogger logger) {
        boolean valid;
        if (path != null && !path.isEmpty()) {
            valid = true;
        } else {
            valid = false;
        }
        if (valid) {
            return true;
        }
        logger.e(SentryLevel.INFO, "No cached dir path is defined in options.");
        return false;
    }

    /**
     * A file contributes its own size, and anything else contributes the sum over its listed
     * children. For example, files of 10 and 20 plus a subfolder holding 5 give 35, and an empty
     * folder gives 0.
     */
    public static long totalSize(Document document) {
        if (document.isFile()) {
            return document.size();
        }
        List<Document> listFiles = document.listFiles();
        Iterator<Document> it = listFiles.iterator();
        long total = 0;
        while (it.hasNext()) {
            total += totalSize(it.next());
        }
        return total;
    }

    /**
     * Depth-first preorder: each child is appended before its own descendants, and the starting
     * document itself is never added.
     */
    public static void collectFiles(Document document, ArrayList arrayList) {
        List<Document> listFiles = document.listFiles();
        Iterator<Document> it = listFiles.iterator();
        while (it.hasNext()) {
            Document next = it.next();
            arrayList.add(next);
            collectFiles(next, arrayList);
        }
    }

    public static String concatenate(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    /**
     * Interning returns the pooled instance, so equal contents yield the same reference.
     */
    public static String internString(char[] chars) {
        return new String(chars).intern();
    }

    public static HashMap createSingletonMap(Class cls, Handler handler) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, handler);
        return hashMap;
    }

    /**
     * Copying first keeps later changes to the source map out of the returned read-only view.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static Set defaultIgnoredDirs() {
        String[] strArr = {"META-INF", "build"};
        HashSet hashSet = new HashSet(2);
        for (int i = 0; i < 2; i++) {
            String str = strArr[i];
            Objects.requireNonNull(str);
            if (!hashSet.add(str)) {
                throw new IllegalArgumentException("duplicate element: " + str);
            }
        }
        return Collections.unmodifiableSet(hashSet);
    }

    public static void closeResource(q_2 resource) {
        try {
            if (resource instanceof AutoCloseable) {
                ((AutoCloseable) resource).close();
            } else if (resource instanceof ExecutorService) {
                throw null;
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Throwable th) {
            // Rethrows any failure unchecked, unwrapped
            throw sneakyThrow(th);
        }
    }

    /**
     * Looks up key str but writes the entry under str2; a missing key writes a null value.
     */
    public static void writeMapEntry(HashMap hashMap, String str, KindHolder writer, String str2, ILogger logger)
            throws IOException {
        Object obj = hashMap.get(str);
        writer.name(str2);
        writer.value(logger, obj);
    }

    public static void writeConcurrentMapEntry(ConcurrentHashMap concurrentHashMap, String str, KindHolder writer, String str2, ILogger logger)
            throws IOException {
        // Unlike HashMap, ConcurrentHashMap.get throws NullPointerException for a null key.
        Object obj = concurrentHashMap.get(str);
        writer.name(str2);
        writer.value(logger, obj);
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * A directory root gets a trailing slash, so the result has no leading slash and similarly
     * named siblings don't match. For example, root directory a/b with child a/b/c.txt gives
     * c.txt, while child a/bc throws.
     */
    public static String relativePath(Document document, Document document2) {
        String documentId = document.getDocumentId();
        if (document.isDirectory() && !documentId.endsWith("/")) {
            documentId = documentId.concat("/");
        }
        String documentId2 = document2.getDocumentId();
        if (documentId2.startsWith(documentId)) {
            return documentId2.substring(documentId.length());
        }
        throw new IllegalArgumentException("Child path does not start with root path (child: " + documentId2 + ", root: " + documentId + ")");
    }

    public static String statusToString(int i) {
        switch (i) {
            case 1:
                return "Success";
            case 2:
                return "NotYetLoaded";
            case 3:
                return "UnsupportedDevice";
            case 4:
                return "UnsatisfiedLinkError";
            case 5:
                return "JavaException";
            case 6:
                return "ScriptResultError";
            case 7:
                return "TimeoutExceeded";
            case 8:
                return "LoadingIsNotOk";
            case 9:
                return "MalformedJsonResult";
            case 10:
                return "The1001";
            default:
                // Unknown codes give the four-letter text null, not a null reference.
                return "null";
        }
    }

    /**
     * The erased cast lets checked exceptions pass without being declared. The RuntimeException
     * return type lets callers write throw sneakyThrow(th), since this method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
