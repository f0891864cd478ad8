/*
 * Installs a modification archive that arrives through an intent. onCreate shows a loading layout,
 * submits a background task for the intent and records the first mods root, and onDestroy cancels
 * that task. The archive check copies or downloads the archive into a cache temp file while
 * posting progress, then reopens it as a jar. It reads every entry so the signatures get verified,
 * validates each signer's certificate path, and fills a new ContentPack with the manifest id,
 * content.json metadata, optional icon and size. Any failure deletes the temp file and is rethrown
 * unchanged; failureMessage and showMessage turn the outcome into a message screen.
 */
package welnetec.nulls.mods.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.content.ContentPack;
import app.document.FileDocument;
import app.util.CacheUtils;

import util.IoUtils;

import welnetec.nulls.brawlstars.R;

import app.format.SizeFormatter;
import app.util.KindHolder;

import install.ExecutorHolder;
import install.RestartOnClickListener;
import install.UnsupportedSpecException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.CodeSigner;
import java.security.GeneralSecurityException;
import java.security.cert.CertPathValidator;
import java.security.cert.PKIXParameters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import json.MetadataStore;

import mods.ModificationInfo;

import progress.ProgressRunnable;

import modstate.ModificationSettings;

import source.SourceTypes;

import support.ClientContext;

import tasks.TargetPayloadTask;

import verify.EntryVerifier;

public class InstallModificationActivity extends Activity {
    public static final int defaultMode;
    /**
     * Set in onCreate from the first configured root of ModificationSettings.
     */
    public File modsDir;
    /**
     * Kept so onDestroy can cancel the background work.
     */
    public Future installTask;
    public ContentPack modification;
    /**
     * The cache temp copy of the archive, paired with the pack parsed from it.
     */
    public File modificationFile;

    static {
        defaultMode = 0;
    }

    // Sums the sizes of file entries whose top-level folder is not in the given set.
    public static long sumSizesOutside(final ArrayList entries, final Set excludedFolders) {
        long total = 0L;
        for (final Object element : entries) {
            final JarEntry jarEntry = (JarEntry) element;
            final long size = jarEntry.getSize();
            final String[] pathParts = jarEntry.getName().split("/");
            // Directories and entries of size zero or unknown size (-1) are skipped. Example: a
            // 100-byte "assets/a.png" counts unless "assets" is in the set; a root-level file's
            // own name is pathParts[0], so it is excluded only if that name is in the set.
            if (size > 0L && !jarEntry.isDirectory() && pathParts.length > 0 && !excludedFolders.contains(pathParts[0])) {
                total += size;
            }
        }
        return total;
    }

    public final void installFrom(final Uri data) {
        // checkArchive either returns both values or throws, so the fields change only on success.
        final Pair<ContentPack, File> checked = checkArchive(this, data);
        this.modification = checked.first;
        this.modificationFile = checked.second;
    }

    /**
     * Copies or downloads the archive into the cache and checks it; the older install screen
     * installs through this check too. Answers the parsed pack and its temp file.
     */
    public static Pair<ContentPack, File> checkArchive(final Activity activity, final Uri data) {
        File tempFile = null;
        try {
            final ClientContext installProgress = new ClientContext(activity);
            final ProgressBar progressBar = (ProgressBar) installProgress.attachment;
            final Handler handler = (Handler) installProgress.primary;
            // Every scheme other than http or https, content and file included, is read through
            // the content resolver; a Uri with no scheme gives null here and equals throws
            // NullPointerException.
            final String scheme = data.getScheme();
            int sourceType;
            if (scheme.equals("http") || scheme.equals("https")) {
                sourceType = 1;
            } else {
                sourceType = 2;
            }
            // Index 0 takes the HTTP branch, 1 takes the content-resolver branch, and any other
            // index is refused.
            final int sourceIndex = SourceTypes.ordinal(sourceType);
            InputStream content;
            long availableBytes;
            if (sourceIndex != 0) {
                if (sourceIndex != 1) {
                    throw new IllegalArgumentException("Source type " + ((sourceType == 1) ? "REMOTE" : ((sourceType == 2) ? "LOCAL" : "null")) + " is not supported");
                }
                content = activity.getContentResolver().openInputStream(data);
                // available() is only an estimate, so the local total can be lower than the bytes
                // copied. A null stream is refused below.
                availableBytes = content == null ? -1 : content.available();
            } else {
                final HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(data.toString()).openConnection();
                // getContentLengthLong needs API 24; the int variant returns -1 both for a missing
                // length and for one above Integer.MAX_VALUE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    availableBytes = httpURLConnection.getContentLengthLong();
                } else {
                    availableBytes = httpURLConnection.getContentLength();
                }
                // getInputStream throws IOException for an HTTP error status, which aborts the
                // install.
                content = httpURLConnection.getInputStream();
            }
            int messageId;
            // Source type 1 shows the downloading text and type 2 the copying text.
            if (sourceType != 1) {
                if (sourceType != 2) {
                    throw null;
                }
                messageId = R.string.mods_copying_files;
            } else {
                messageId = R.string.mods_downloading_file;
            }
            // An unknown length stays -1 and is posted as the total.
            final int totalBytes = (int) availableBytes;
            handler.post(new ProgressRunnable(installProgress, messageId, SizeFormatter.BYTES, totalBytes));
            final File cacheDir = activity.getCacheDir();
            try {
                if (content == null) {
                    throw new IOException("File is not accessible");
                }
                tempFile = File.createTempFile("temp-modification", null, cacheDir);
                // The catch at the end deletes the file on failure; deleteOnExit only covers a
                // successful copy that is never cleaned up.
                tempFile.deleteOnExit();
                final OutputStream outputStream = new FileOutputStream(tempFile);
                try {
                    final byte[] buffer = new byte[4096];
                    while (true) {
                        final int read = content.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                        // The progress bar holds the running byte count; for example, reads of
                        // 4096 and then 1000 bytes leave it at 5096, which is posted against
                        // totalBytes.
                        final int progress = read + progressBar.getProgress();
                        progressBar.setProgress(progress);
                        handler.post(new ProgressRunnable(installProgress, SizeFormatter.BYTES, progress, totalBytes));
                    }
                } catch (Throwable t) {
                    try {
                        outputStream.close();
                    } catch (Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    throw t;
                }
                outputStream.close();
            } catch (Throwable t) {
                if (content != null) {
                    try {
                        content.close();
                    } catch (Throwable t2) {
                        t.addSuppressed(t2);
                    }
                }
                throw t;
            }
            // The input is closed here only after a complete copy, since the catch above closes it
            // on failure.
            content.close();
            final ModificationInfo info = new ModificationInfo();
            final ContentPack pack = new ContentPack(info);
            // Must hold a CertPathValidator in first and PKIXParameters in second, as the casts in
            // the loop require.
            final KindHolder certValidator = new KindHolder(10);
            // A JarFile opened this way verifies signatures, but an entry's code signers are known
            // only after its stream has been read to the end, which is why each entry is read
            // fully below.
            final JarFile jarFile = new JarFile(tempFile);
            try {
                final ArrayList<JarEntry> list = Collections.list(jarFile.entries());
                // The empty set excludes nothing, so this total of all file entries is the 100%
                // mark for validation progress.
                final int totalSize = (int) sumSizesOutside(list, Collections.EMPTY_SET);
                handler.post(new ProgressRunnable(installProgress, R.string.mods_loading_validating, SizeFormatter.PERCENT, totalSize));
                // The running count starts again for the validation.
                progressBar.setProgress(0);
                for (final JarEntry jarEntry : list) {
                    if (jarEntry.isDirectory()) {
                        continue;
                    }
                    final String name = jarEntry.getName();
                    final InputStream inputStream = jarFile.getInputStream(jarEntry);
                    try {
                        new EntryVerifier();
                        final byte[] buffer = new byte[4096];
                        // The bytes are discarded; reading to the end lets the jar check the
                        // entry's digest, and a mismatch throws SecurityException.
                        while (true) {
                            final int read = inputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            final int progress = read + progressBar.getProgress();
                            progressBar.setProgress(progress);
                            handler.post(new ProgressRunnable(installProgress, SizeFormatter.PERCENT, progress, totalSize));
                        }
                    } catch (Throwable t) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable t2) {
                                t.addSuppressed(t2);
                            }
                        }
                        throw t;
                    }
                    inputStream.close();
                    // META-INF entries such as the manifest and signature files may be unsigned,
                    // but any other unsigned file refuses the whole archive.
                    final boolean isMetaInf = name.startsWith("META-INF/");
                    final CodeSigner[] codeSigners = jarEntry.getCodeSigners();
                    if (codeSigners != null && codeSigners.length > 0) {
                        for (final CodeSigner codeSigner : codeSigners) {
                            ((CertPathValidator) certValidator.first).validate(codeSigner.getSignerCertPath(), (PKIXParameters) certValidator.second);
                        }
                    } else if (!isMetaInf) {
                        throw new IOException("Unsigned file: " + name);
                    }
                }
                // The Modification-Id attribute must be a UUID string. A missing manifest or
                // attribute throws NullPointerException, and a malformed value throws
                // IllegalArgumentException.
                info.id = UUID.fromString(jarFile.getManifest().getMainAttributes().getValue("Modification-Id"));
                final JarEntry contentEntry = jarFile.getJarEntry("content.json");
                // content.json is mandatory, and its absence throws NullPointerException here.
                Objects.requireNonNull(contentEntry);
                info.metadata = new MetadataStore(IoUtils.readText(jarFile.getInputStream(contentEntry)));
                final JarEntry iconEntry = jarFile.getJarEntry("icon.png");
                // The icon is optional, and decodeStream returns null for data it cannot decode.
                if (iconEntry != null) {
                    pack.icon = BitmapFactory.decodeStream(jarFile.getInputStream(iconEntry));
                }
                // Unlike the validation total, the reported size leaves out the top-level folders
                // listed by CacheUtils.defaultIgnoredDirs().
                pack.size = sumSizesOutside(list, CacheUtils.defaultIgnoredDirs());
            } catch (Throwable t) {
                try {
                    jarFile.close();
                } catch (Throwable t2) {
                    t.addSuppressed(t2);
                }
                throw t;
            }
            jarFile.close();
            // Only spec 0 is accepted; any other value throws UnsupportedSpecException, which
            // failureMessage maps to its own text.
            if (info.metadata.getInt("@spec") != 0) {
                throw new UnsupportedSpecException();
            }
            return Pair.create(pack, tempFile);
        } catch (Throwable t) {
            // A refused archive leaves no temp file behind.
            if (tempFile != null) {
                tempFile.delete();
            }
            // sneakyThrow throws t itself, so callers receive the original exception, checked or
            // not; this outer throw is never reached.
            throw sneakyThrow(t);
        }
    }

    /** The message for a failed install: a refused signature and an unknown spec each have their own. */
    public static int failureMessage(final Exception e) {
        // Example: an IOException "Unsigned file: a.txt" and a SecurityException from a digest
        // mismatch both map to the unsigned text, while any other IOException maps to the generic
        // failure; String.valueOf keeps a null message from throwing.
        return e instanceof UnsupportedSpecException ? R.string.mods_install_unsupported_spec
                : e instanceof GeneralSecurityException || e instanceof SecurityException
                || String.valueOf(e.getMessage()).startsWith("Unsigned file") ? R.string.mods_install_unsigned
                : R.string.mods_install_failed;
    }

    public final void showMessage(final int text, final boolean launch) {
        this.setContentView(R.layout.mods_install_message);
        ((TextView) this.findViewById(R.id.mods_install_message)).setText(text);
        final Button button = this.findViewById(R.id.mods_cancel_button);
        // With launch false the button keeps the layout's text; RestartOnClickListener receives
        // the same flag.
        if (launch) {
            button.setText(R.string.mods_button_launch);
        }
        button.setOnClickListener(new RestartOnClickListener(this, launch));
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Intent intent = this.getIntent();
        // A missing Uri is only logged, and the task is still submitted with the intent.
        if (intent.getData() == null) {
            Log.e("InstallModification", "No data present in the intent!");
        }
        this.setContentView(R.layout.mods_install_loading);
        this.installTask = ExecutorHolder.executor.submit(new TargetPayloadTask(this, intent, 9));
        // The first root is cast to FileDocument; a null file throws here after the task has
        // already been submitted.
        final File directory = ((FileDocument) ModificationSettings.getInstance(this).roots.get(0)).file;
        Objects.requireNonNull(directory);
        this.modsDir = directory;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final Future installTask = this.installTask;
        if (installTask != null) {
            // cancel(true) interrupts the task if it is running and has no effect once it has
            // finished.
            installTask.cancel(true);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
