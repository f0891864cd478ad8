/*
 * Runs one of many unrelated small jobs, chosen by the integer taskId, with payload cast to
 * whatever type that job expects. A taskId that does not match its payload's type fails with a
 * ClassCastException only when run() executes, not at construction. Most branches make a single
 * call on the payload. The larger ones extract a modification archive into a staging directory and
 * then move it into place, unlink an observer from the process lifecycle registry, rebuild and
 * send the last replay segment left on disk, and join a queue of messages into one preference
 * string. Any id outside 0 to 23 falls to the else branch, which expects a ClientContext.
 */
package app.ui

import androidx.core.app.FrameMetricsAggregator
import androidx.lifecycle.ProcessLifecycleOwner

import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.widget.ProgressBar

import app.document.Document
import app.ui.handlers.CacheSizeCalculator

import com.sellerex.titan.GameApp
import com.sellerex.titan.usercentrics.UsercentricsSDK

import welnetec.nulls.brawlstars.R
import welnetec.nulls.mods.activity.InstallModificationActivity

import dispatch.PairTask
import dispatch.PayloadTask
import dispatch.WatchdogCallback

import app.format.SizeFormatter

import io.sentry.android.core.AppState
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import io.sentry.android.replay.ReplayIntegration
import io.sentry.j3_2
import io.sentry.l6
import io.sentry.ndk.NativeScope
import io.sentry.q4
import io.sentry.u5
import io.sentry.x4
import io.sentry.y3_2

import java.io.File
import java.io.IOException
import java.io.StringReader
import java.lang.reflect.Field
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.jar.JarFile

import modloader.ModificationManager
import mods.ui.RemoteLibraryPage
import progress.ProgressRunnable
import runtime.SerialTaskRunner
import safemap.RemovalListener
import support.ClientContext
import support.ProductId
import support.ServiceRequest
import util.EventHelpers
import util.IoUtils

/**
 * Runnable that performs one of several small jobs, selected by [taskId], on [payload].
 */
class SpaceTask(@JvmField val taskId: Int, @JvmField val payload: Any?) : Runnable {

    /**
     * Fixes taskId at 7, so run() takes the branch that stamps the payload's h field with the
     * current uptime and clears its i flag.
     */
    constructor(watchdog: io.sentry.android.core.a_2?, callback: WatchdogCallback?) : this(7, watchdog)

    /**
     * Takes the id last and stores only payload and taskId, giving the same task as the primary
     * constructor called with (taskId, payload).
     */
    constructor(owner: Any?, payload: Any?, taskId: Int) : this(taskId, payload)

    /**
     * Stores every message in the deque at d, each followed by the separator string at c, as one
     * string under the key at b. For example, messages "x" and "y" with separator ";" are saved as
     * "x;y;", replacing whatever was stored before.
     */
    private fun persistQueue() {
        val queue = this.payload as l6

        // Holding the deque's monitor keeps other code that locks on it from changing the deque
        // during the loop. The write also happens inside the lock, so the saved string matches the
        // deque as it was read.
        synchronized(queue.d) {
            // Starts empty, so an empty deque is saved as an empty string rather than leaving the
            // old value in place.
            var joinedQueue: String = ""
            val editor = (queue.a as SharedPreferences).edit()
            for (message in (queue.d as ArrayDeque<String>)) {
                joinedQueue += message + (queue.c as String)
            }
            //noinspection ApplySharedPref
            editor
                .putString(queue.b as String, joinedQueue)
                .commit()
        }
    }

    /**
     * Each branch returns straight after its work. No branch falls through to another.
     */
    override fun run() {
        when (this.taskId) {
            0 -> {
                // The array is shared with a thread that waits on it, and slot 0 receives the user
                // agent string.
                val mUserAgentWebView = this.payload as Array<String>

                try {
                    // If this throws, the exception is reported and slot 0 keeps its earlier
                    // value, but the notify below still runs, so the waiter is not left blocked.
                    mUserAgentWebView[0] = WebSettings.getDefaultUserAgent(GameApp.getInstance())
                } catch (e: Exception) {
                    GameApp.debuggerException(e)
                }

                // notify() must be called while holding the array's monitor, or it throws
                // IllegalMonitorStateException. It wakes only one waiting thread.
                synchronized(mUserAgentWebView) {
                    (mUserAgentWebView as java.lang.Object).notify()
                }
                return
            }

            1 -> {
                (this.payload as WebViewAnimationListener).webView.hideNative()
                return
            }

            2 -> {
                (this.payload as UsercentricsSDK).gotConsent("Hello from NTTitan!", false, false);
                return
            }

            3 -> {
                (this.payload as CacheSizeCalculator).calculateSize()
                return
            }

            4 -> {
                // Runs off the UI thread, because the result is handed back through runOnUiThread
                // at the end.
                val activity = this.payload as InstallModificationActivity
                // Files are extracted into a "temporary" directory next to the mods directory and
                // only moved to the mod's own directory once every entry is written.
                val tempPath = File(activity.modsDir.parentFile, "temporary")
                // Nullable because a failure sets it to null, and PairTask then receives null
                // instead of the installed directory.
                var path: File? = File(activity.modsDir, activity.modification.info.id.toString())
                val clientContext = ClientContext(activity)
                // Progress updates are posted through this Handler taken from the context's
                // primary field, while the running byte count lives in the ProgressBar at its
                // attachment.
                val handler = clientContext.primary as Handler

                try {
                    // Clearing a leftover staging directory keeps files from an earlier
                    // interrupted install out of this one. Because it was just removed, a false
                    // result from mkdirs below can only mean creation failed.
                    if (tempPath.exists())
                        IoUtils.deleteTree(tempPath)

                    if (!tempPath.mkdirs())
                        throw IOException("could not create directory: $tempPath")

                    JarFile(activity.modificationFile).use { file ->
                        val entries = Collections.list(file.entries())
                        // The total byte count of all entries, computed with an empty exclusion
                        // set. It is narrowed to Int because the progress values posted below are
                        // Ints.
                        val totalSize = InstallModificationActivity.sumSizesOutside(entries, Collections.emptySet<String>())
                            .toInt()

                        // First post, with the copying-files label and the total as the maximum,
                        // before any bytes are written.
                        handler.post(ProgressRunnable(clientContext, R.string.mods_copying_files, SizeFormatter.BYTES, totalSize))

                        for (entry in entries) {
                            if (entry.isDirectory) continue
                            // Entries under META-INF/ and build/ are never extracted.
                            if (entry.name.startsWith("META-INF/") || entry.name.startsWith("build/")) continue
                            val target = File(tempPath, entry.name)
                            // Rejects any entry whose canonical path escapes the staging
                            // directory, such as "../x". The appended separator stops a sibling
                            // like "temporary2/x" from passing the prefix test. One such entry
                            // aborts the whole install through the catch below.
                            if (!target.canonicalPath.startsWith(tempPath.canonicalPath + File.separator))
                                throw IOException("entry is outside of the target directory: ${entry.name}")
                            val targetDir = target.parentFile

                            // Parents are created per file because directory entries are skipped
                            // above and may be absent from the archive anyway.
                            if (targetDir != null && !targetDir.isDirectory && !targetDir.mkdirs())
                                throw IOException("could not create directory: $targetDir")

                            file.getInputStream(entry).use { input ->
                                target.outputStream().use {
                                    val buffer = ByteArray(4096)

                                    while (true) {
                                        val read: Int = input.read(buffer)
                                        // read() returns -1 at the end of the stream. 0 is also
                                        // treated as the end, which ends the loop for that entry.
                                        if (read <= 0) break
                                        it.write(buffer, 0, read)
                                        // The running total is kept in the ProgressBar itself. For
                                        // example, after chunks of 4096 and 1000 bytes its
                                        // progress is 5096, and that value is posted with the
                                        // total after every chunk.
                                        val progressBar = clientContext.attachment as ProgressBar
                                        val progress = progressBar.getProgress() + read
                                        progressBar.setProgress(progress)
                                        handler.post(
                                            ProgressRunnable(
                                                clientContext,
                                                SizeFormatter.BYTES,
                                                progress,
                                                totalSize)
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // An existing install is deleted so the rename can take its place. Otherwise
                    // the parent mods directory is created if it is missing.
                    if (path!!.exists()) {
                        IoUtils.deleteTree(path)
                    } else {
                        val targetDir = path!!.parentFile
                        if (targetDir != null &&
                            !targetDir.isDirectory &&
                            !targetDir.mkdirs()) {
                            throw IOException("could not create directory: $targetDir")
                        }
                    }

                    // renameTo reports failure by returning false rather than by throwing, so the
                    // false result is turned into an exception here. A successful rename moves the
                    // whole staging tree in one step.
                    if (!tempPath.renameTo(path))
                        throw IOException("could not move to the modification directory")
                } catch (ex: Exception) {
                    // Any failure along the way, including the IOExceptions thrown above, ends
                    // here and marks the install as failed.
                    Log.e("InstallModification", "Failed to install modification", ex)
                    path = null
                } finally {
                    // Runs on both paths. After a successful rename nothing is left at tempPath,
                    // so this only clears what a failed attempt left behind.
                    IoUtils.deleteTree(tempPath)
                }

                // Hands the result back on the UI thread: path is the installed directory on
                // success and null on failure.
                activity.runOnUiThread(PairTask(activity, path, 11))
                return
            }

            5 -> {
                val tempDirectory = this.payload as File
                // listFiles() returns null when the path is not a readable directory, and the
                // branch then returns without doing anything.
                for (file in tempDirectory.listFiles() ?: return) {
                    // Deletes entries last modified more than five minutes before y3_2.f_2. For
                    // example, if f_2 is 1,000,000 the cutoff is 700,000, and only older files go.
                    if (file.lastModified() < y3_2.f_2 - TimeUnit.MINUTES.toMillis(5L)) {
                        IoUtils.tryDeleteTree(file)
                    }
                }
                return
            }

            6 -> {
                val context = this.payload as ClientContext
                val executor: ScheduledThreadPoolExecutor = context.primary as ScheduledThreadPoolExecutor
                // Schedules and at once cancels 40 tasks a year ahead, then calls purge(), which
                // removes cancelled tasks from the executor's queue.
                for (i in 0 until 40) {
                    try {
                        executor.schedule(context.extra as q4, 365L, TimeUnit.DAYS).cancel(true)
                    } catch (e: RejectedExecutionException) {
                        return
                    }
                }
                executor.purge()
                return
            }

            7 -> {
                val watchdog = this.payload as io.sentry.android.core.a_2
                // uptimeMillis does not count deep sleep, so h is measured on the same clock the
                // field is compared against only if readers also use uptimeMillis.
                watchdog.h = SystemClock.uptimeMillis()
                watchdog.i.set(false)
                return
            }

            8 -> {
                val metrics = this.payload as io.sentry.android.core.d_2
                (metrics.a as FrameMetricsAggregator).a.l()
                return
            }

            9 -> {
                (this.payload as io.sentry.android.core.h_2).e(true)
                return
            }

            10 -> {
                (this.payload as io.sentry.android.core.r_2).a(true, null)
                return
            }

            // Removes the observer from the process lifecycle registry by hand. It finds the
            // entry, lowers count, notifies each live iterator, unlinks the entry from the doubly
            // linked list, and then drops it from the index map.
            11 -> {
                val anObject: AppState.LifecycleObserver? = payload as AppState.LifecycleObserver?
                if (anObject != null) {
                    val registry = ProcessLifecycleOwner.i.f.a

                    val mObserverMap = registry.iterators
                    val observer = registry.find(anObject)
                    // count is lowered only when the entry was found, so removing an unknown
                    // observer leaves it unchanged.
                    if (observer != null) {
                        registry.count--
                        if (!mObserverMap.isEmpty()) {
                            val iterator = mObserverMap.keys.iterator()
                            while (iterator.hasNext()) {
                                val key = iterator.next() as RemovalListener
                                key.supportRemove(observer)
                            }
                        }

                        // Unlinking B from A⇄B⇄C sets A.next to C and C.previous to A. Removing
                        // the head A instead makes B the head, and removing the tail C makes B the
                        // tail.
                        val previous = observer.previous
                        if (previous != null) {
                            previous.next = observer.next
                        } else {
                            registry.head = observer.next
                        }

                        val next = observer.next
                        if (next != null) {
                            next.previous = previous
                        } else {
                            registry.tail = previous
                        }

                        // Cleared so the removed entry no longer points into the list.
                        observer.next = null
                        observer.previous = null
                    }

                    // Runs even when find() returned null; removing a key that is absent has no
                    // effect.
                    registry.entryIndex.remove(anObject)
                }
                return
            }

            12 -> {
                (this.payload as SystemEventsBreadcrumbsIntegration).k()
                return
            }

            13 -> {
                (this.payload as io.sentry.internal.modules.f).a()
                return
            }

            14 -> {
                val ndk = this.payload as io.sentry.android.ndk.b_2
                val scopes = ndk.b
                // fails with a NullPointerException when the native scope is missing
                scopes.javaClass
                NativeScope.nativeRemoveExtra("wildcat.force_run")
                return
            }

            // Reads the persisted replay id from replay.json. If there is one and it does not
            // equal t_2.b, the branch rebuilds the last segment from the .ongoing_segment file and
            // the cached frames, then sends it. The branch ends by calling s with that id, while
            // every path that stops earlier calls s("").
            15 -> {
                val replay = this.payload as ReplayIntegration
                // Throws UninitializedPropertyAccessException when c is null. The same guard
                // repeats at each later read of c.
                val persistingObserver =
                    (replay.c ?: throw UninitializedPropertyAccessException()).findPersistingScopeObserver()
                if (persistingObserver != null) {
                    val replayIdValue = persistingObserver.b(
                        replay.c ?: throw UninitializedPropertyAccessException(),
                        "replay.json",
                        String::class.java
                    ) as String?
                    if (replayIdValue != null) {
                        val replayId = io.sentry.protocol.t_2(replayIdValue)
                        if (replayId == io.sentry.protocol.t_2.b) {
                            replay.s("")
                            return
                        }

                        val options = replay.c ?: throw UninitializedPropertyAccessException()
                        val cacheDirPath = options.cacheDirPath
                        val replayDir: File?
                        if (cacheDirPath != null && cacheDirPath.length != 0) {
                            replayDir = File(options.cacheDirPath!!, "replay_$replayId")
                            replayDir.mkdirs()
                        } else {
                            options.logger.e(x4.WARNING, "SentryOptions.cacheDirPath is not set, session replay is no-op")
                            replayDir = null
                        }

                        val segmentFile = File(replayDir, ".ongoing_segment")
                        val lastSegment: io.sentry.android.replay.d_2?
                        if (!segmentFile.exists()) {
                            options.logger.e(x4.DEBUG, "No ongoing segment found for replay: %s", replayId)
                            IoUtils.tryDeleteTree(replayDir)
                            lastSegment = null
                        } else {
                            // The segment file holds one "key=value" pair per line
                            val values = LinkedHashMap<String, String>()
                            segmentFile.bufferedReader(Charsets.UTF_8).useLines { lines ->
                                for (line in lines) {
                                    // Each line is split at its first "=", and a line without
                                    // one is skipped; a key that appears again overwrites the
                                    // earlier value.
                                    val parts = line.split("=", limit = 2)
                                    if (parts.size == 2) values[parts[0]] = parts[1]
                                }
                            }

                            // toIntOrNull gives null both for a missing key and for text that is
                            // not a number, and either case sends the replay to deletion below.
                            val height = values["config.height"]?.toIntOrNull()
                            val width = values["config.width"]?.toIntOrNull()
                            val frameRate = values["config.frame-rate"]?.toIntOrNull()
                            val bitRate = values["config.bit-rate"]?.toIntOrNull()
                            val segmentId = values["segment.id"]?.toIntOrNull()
                            val segmentTimestamp: Date? = try {
                                // A missing timestamp is parsed as an empty string. Any exception
                                // from parsing yields null rather than ending the task.
                                EventHelpers.parseDate(values["segment.timestamp"] ?: "")
                            } catch (e: Throwable) {
                                null
                            }
                            val replayType: u5? = try {
                                // A missing or unknown type name makes valueOf throw, which is
                                // caught and yields null.
                                u5.valueOf(values["replay.type"] ?: "")
                            } catch (e: Throwable) {
                                null
                            }

                            // All eight values must be present, and a segment id of -1 counts as
                            // invalid. Otherwise the replay directory is deleted.
                            if (height != null && width != null && frameRate != null && bitRate != null &&
                                segmentId != null && segmentId != -1 && segmentTimestamp != null && replayType != null) {
                                // Width comes before height in this constructor, and both scale
                                // factors are fixed at 1.0.
                                val recorderConfig = io.sentry.android.replay.w_2(width, height, 1.0f, 1.0f, frameRate, bitRate)
                                val replayCache = io.sentry.android.replay.j_2(options, replayId)
                                val frames = replayCache.i
                                replayCache.j()?.listFiles(io.sentry.t_2(1, replayCache))

                                if (!frames.isEmpty()) {
                                    // Sorting is skipped for a single frame.
                                    if (frames.size > 1) {
                                        frames.sortWith(io.sentry.android.replay.f(0))
                                    }
                                    // A SESSION replay keeps its stored segment id and timestamp.
                                    // Any other type restarts at segment 0 and starts at the first
                                    // frame's time b.
                                    val segmentIdValue = if (replayType == u5.SESSION) segmentId else 0
                                    val startTimestamp: Date = if (replayType != u5.SESSION) {
                                        EventHelpers.toDate(frames.first().b)
                                    } else {
                                        segmentTimestamp
                                    }
                                    // Duration runs from the start to the last frame plus one
                                    // frame's length. For example, with a start of 10,000, a last
                                    // frame at 10,500 and a frame rate of 2, it is 500 + 500 =
                                    // 1000 ms. The division is integer division, so a frame rate
                                    // of 3 adds 333.
                                    val duration = frames.last().b - startTimestamp.time + 1000 / frameRate

                                    val recording = values["replay.recording"]
                                    val replayRecording = if (recording != null) {
                                        // The stored recording text is deserialized into j3_2.
                                        // With no recording key there are no events.
                                        options.serializer.a(StringReader(recording), j3_2::class.java)
                                    } else {
                                        null
                                    }
                                    // The events are copied into a LinkedList and then sorted with
                                    // comparator f(1) when the segment is built.
                                    val events = replayRecording?.b?.let { LinkedList(it) } ?: emptyList()

                                    val screenAtStart = values["replay.screen-at-start"]
                                    lastSegment = io.sentry.android.replay.d_2(
                                        recorderConfig,
                                        replayCache,
                                        startTimestamp,
                                        segmentIdValue,
                                        duration,
                                        replayType,
                                        screenAtStart,
                                        events.sortedWith(io.sentry.android.replay.f(1))
                                    )
                                } else {
                                    options.logger.e(x4.DEBUG, "No frames found for replay: %s, deleting the replay", replayId)
                                    IoUtils.tryDeleteTree(replayDir)
                                    lastSegment = null
                                }
                            } else {
                                options.logger.e(
                                    x4.DEBUG,
                                    "Incorrect segment values found for replay: %s, deleting the replay",
                                    replayId
                                )
                                IoUtils.tryDeleteTree(replayDir)
                                lastSegment = null
                            }
                        }

                        if (lastSegment == null) {
                            replay.s("")
                            return
                        }

                        // as? yields null when the stored value is not a List, so a bad
                        // breadcrumbs file sends no breadcrumbs rather than throwing.
                        @Suppress("UNCHECKED_CAST")
                        val breadcrumbs = persistingObserver.b(
                            replay.c ?: throw UninitializedPropertyAccessException(),
                            "breadcrumbs.json",
                            List::class.java
                        ) as? List<Nothing>
                        val scopes = replay.d
                        val captureOptions = replay.c ?: throw UninitializedPropertyAccessException()
                        // The arguments are taken field by field from lastSegment, including the
                        // width, height, frame rate and bit rate from its recorder config.
                        val segment = io.sentry.android.replay.capture.i_2.a(
                            scopes,
                            captureOptions,
                            lastSegment.e,
                            lastSegment.c,
                            replayId,
                            lastSegment.d,
                            lastSegment.a.b,
                            lastSegment.a.a,
                            lastSegment.f,
                            lastSegment.b,
                            lastSegment.a.e,
                            lastSegment.a.f,
                            lastSegment.g,
                            breadcrumbs,
                            LinkedList(lastSegment.h)
                        )
                        // Only a j_2 result is sent, and only while d is non-null. g on the hint
                        // is set to the segment's b before D is called.
                        if (segment is io.sentry.android.replay.capture.j_2) {
                            val hint = EventHelpers.createHint(io.sentry.android.replay.m_2())
                            val replayScopes = replay.d
                            if (replayScopes != null) {
                                val event = segment.a
                                hint.g = segment.b
                                replayScopes.D(event, hint)
                            }
                        }
                        // Runs whether or not the segment was sent, so s receives the id once the
                        // segment has been rebuilt.
                        replay.s(replayIdValue)
                        return
                    }
                }
                replay.s("")
                return
            }

            16 -> {
                val replayWindowCallback = this.payload as io.sentry.android.replay.s_2
                // When the flag at a is set, the window views are left as they are.
                if (replayWindowCallback.a.get()) {
                    return
                }
                try {
                    // Each Lazy is read once. A null window manager or field makes the branch
                    // return without changing anything.
                    val windowManager = (io.sentry.android.replay.y_2.b as Lazy<*>).value ?: return
                    val viewsField = (io.sentry.android.replay.y_2.c as Lazy<*>).value as Field? ?: return
                    val views = viewsField.get(windowManager) as ArrayList<View>
                    // Inside the use block on b.a(), which is closed afterwards, the current views
                    // are copied into list d. d then replaces the window manager's own list, so
                    // views added later go into d.
                    val delegatingViews = replayWindowCallback.b.a().use {
                        val target = replayWindowCallback.d
                        target.addAll(views)
                        target
                    }
                    viewsField.set(windowManager, delegatingViews)
                } catch (e: Throwable) {
                    Log.w("WindowManagerSpy", e)
                }
                return
            }

            17 -> {
                val queue = this.payload as io.sentry.cache.g_2
                // An IOException from clearing the file queue is logged at ERROR and does not
                // propagate.
                try {
                    (queue.b.a() as io.sentry.cache.tape.f).clear()
                } catch (e: IOException) {
                    queue.a.logger.s(x4.ERROR, "Failed to clear breadcrumbs from file queue", e);
                }
                return
            }

            18 -> {
                val processor = this.payload as io.sentry.logger.c_2
                // Passes the shutdownTimeoutMillis from the options at a to g on the object at d.
                processor.d.g(processor.a.shutdownTimeoutMillis)
                return
            }

            19 -> {
                val manager = this.payload as ModificationManager
                val lock = manager.loadGate

                try {
                    // Every folder of every mods root is offered to the loader, which skips
                    // folders that are not enabled modifications.
                    for (root in manager.settings.roots as List<Document>) {
                        // The try wraps both loops, so an exception from one folder stops loading
                        // all remaining folders and roots.
                        for (folder in root.listFiles() as List<Document>) {
                            manager.loadModification(folder)
                        }
                    }
                } catch (ex: Exception) {
                    // Logs the full stack trace as text through the manager's own logger.
                    manager.logFormat(Log.ERROR, "Unexpected exception occurred: %s", Log.getStackTraceString(ex))
                } finally {
                    // Released in finally, so threads waiting on loadGate are never left blocked,
                    // even after an exception.
                    lock.release()
                }

                return
            }

            20 -> {
                ProductId.getActualProductId(this.payload as Intent)
                return
            }

            21 -> {
                this.persistQueue()
                return
            }

            22 -> {
                val request = this.payload as ServiceRequest
                // Logs the intent's action, then completes the request with null so anything
                // waiting on completion can continue.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                request.completion.complete(null)
                return
            }

            23 -> {
                (this.payload as RemoteLibraryPage).adapter.notifyDataSetChanged()
                return
            }

            else -> {
                // Every id without its own branch ends here. It posts a PayloadTask with id 21 for
                // the same context onto the SerialTaskRunner at its attachment, instead of doing
                // the work on this thread.
                val mod: ClientContext = this.payload as ClientContext
                (mod.attachment as SerialTaskRunner).post(PayloadTask(21, mod))
                return
            }
        }
    }

}
