/*
 * Bundles many unrelated callbacks behind one class: the int kind fixed at construction picks the
 * branch each interface method runs, and target is cast to whatever type that branch needs, so a
 * kind paired with a target of the wrong type fails with a ClassCastException. The execute2
 * branches do event-store upkeep inside SQLite transactions. Most c branches copy request, tag,
 * session or replay data into a Sentry scope. sendRequest posts a gzipped JSON batch and turns
 * each outcome into a BackendResponse. g builds the breadcrumb queue for the scope cache.
 */
package app.dispatch;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import io.sentry.a6;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.s0;
import io.sentry.c6;
import io.sentry.d6;
import io.sentry.f6;
import io.sentry.h1_2;
import io.sentry.k3_2;
import io.sentry.n6;
import io.sentry.p3_2;
import io.sentry.t5;
import io.sentry.w0_2;
import io.sentry.x4;
import io.sentry.z5;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.bridge.MetricsCursorHandler;
import app.bridge.ScopeTask;
import app.web.NativeHttpRequest;
import backend.BackendResponse;
import backend.HttpBackend;
import common.Holder;
import encoding.EncodingFailure;
import json.EncoderConfig;
import json.JsonContext;
import logging.LogHelper;
import metrics.DropReason;
import metrics.MetricsReport;
import model.TransportTarget;
import payload.BatchRequest;
import payload.ServerResponse;
import runtime.Checks;
import store.EventStore;
import support.ModificationSettings;
import support.PendingRequest;
import support.QueryFunction;
import support.WakefulIntents;
import sync.GuardedWork;
import tasks.CompletionListener;
import tasks.TaskResult;
import text.TextUtil;
import upload.Uploader;
import work.WorkItem;
import worker.RestartFlag;

/**
 * Multi-purpose callback; {@code kind} selects what each method does with {@code target}.
 */
public final class DispatchTask implements
	Resolver, p3_2, f6, io.sentry.util.c_2, k3_2, CompletionListener, GuardedWork {

	/**
	 * Never changes after construction; a value not matched by a case in a method falls to that
	 * method's default branch.
	 */
	public final int kind;
	/**
	 * Shared by every branch, so its runtime type must match the cast in the branch that kind
	 * selects.
	 */
	public final Object target;

	public DispatchTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onCancel(TaskResult task) {
		// Kind 15 completes a wakeful intent, kind 16 completes the pending request with null, and
		// any other kind treats target as a ScheduledFuture.
		switch (kind) {
			case 15:
				WakefulIntents.complete((Intent) target);
				break;
			case 16:
				((PendingRequest) target).completion.complete(null);
				break;
			default:
				((ScheduledFuture<?>) target).cancel(false);
				break;
		}
	}

	/**
	 * The incoming signal is ignored; a new WorkItem built with 7 is handed to the target instead.
	 */
	@Override
	public void a(WorkItem signal) {
		((w0_2) target).v(new WorkItem(7));
	}

	@Override
	public Object execute2() {
		switch (kind) {
			// The handler fills map and builder from each dropped-event row, and the report it
			// returns becomes this branch's result.
			case 18: {
				EventStore store = (EventStore) target;
				int state = MetricsReport.initState;
				ModificationSettings builder = new ModificationSettings();
				builder.first = null;
				builder.second = new ArrayList<>();
				builder.third = null;
				builder.text = "";
				HashMap map = new HashMap<>();
				SQLiteDatabase database = store.getDatabase();
				database.beginTransaction();
				MetricsReport report;
				try {
					report = (MetricsReport) EventStore.withCursor(
						database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
							new String[0]),
						new MetricsCursorHandler(store, map, builder, 8));
					// This is reached only if the handler returns, so an exception ends the
					// transaction without committing.
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return report;
			}
			// Deletes events older than now minus maxAge; with a clock of 10000 and maxAge of 3000
			// the cutoff is 7000, so rows stamped 6999 go and rows stamped 7000 stay.
			case 19: {
				EventStore store = (EventStore) target;
				long cutoff = store.clock.getTime() - store.config.maxAge;
				SQLiteDatabase database = store.getDatabase();
				database.beginTransaction();
				int deleted;
				try {
					String[] args = {String.valueOf(cutoff)};
					// Counting must come before the delete, since the per-transport totals can't
					// be read once the rows are gone; both statements use the same args, so they
					// match the same rows.
					Cursor cursor = database.rawQuery(
						"SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
						args);
					try {
						while (cursor.moveToNext()) {
							int count = cursor.getInt(0);
							String transportName = cursor.getString(1);
							// Each transport's count is logged as a drop for being too old before
							// that transport's rows are deleted.
							store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
						}
					} finally {
						cursor.close();
					}
					deleted = database.delete("events", "timestamp_ms < ?", args);
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				// The result is the number of rows the delete removed, which is 0 when nothing is
				// older than the cutoff.
				return deleted;
			}
			// Clearing the dropped-event log and stamping the upload time share one transaction,
			// so both are committed or neither is.
			case 20: {
				EventStore store = (EventStore) ((Uploader) target).metricsStore;
				SQLiteDatabase database = store.getDatabase();
				database.beginTransaction();
				try {
					database.compileStatement("DELETE FROM log_event_dropped").execute();
					database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
						.execute();
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return null;
			}
			default: {
				ModificationSettings s = (ModificationSettings) target;
				// s.first is used as the EventStore and s.second as the WorkItem; each target the
				// query returns is scheduled once with 1 and false.
				for (TransportTarget e : (Iterable<TransportTarget>) ((EventStore) s.first).inTransaction(new QueryFunction(6))) {
					((WorkItem) s.second).schedule(e, 1, false);
				}
				return null;
			}
		}
	}

	@Override
	public void c(w0_2 scope) {
		switch (kind) {
			case 1: {
				// Method 1 maps to GET and 2 to POST; any other value reaches throw null, which
				// throws a NullPointerException before the scope is touched.
				final NativeHttpRequest req = (NativeHttpRequest) target;
				final io.sentry.protocol.n_2 sentryRequest = new io.sentry.protocol.n_2();
				final String url = sentryRequest.a = req.url;
				final int method = req.method;
				final String methodName;
				if (method != 1) {
					if (method != 2) {
						throw null;
					}
					methodName = "POST";
				} else {
					methodName = "GET";
				}
				sentryRequest.b = methodName;
				scope.g(sentryRequest);
				String transactionName = "NativeHTTPConnection";
				// A URL with host h gives "NativeHTTPConnection to h"; if the URL can't be parsed,
				// the name set earlier is used.
				try {
					transactionName = "NativeHTTPConnection to " + new URL(url).getHost();
				} catch (MalformedURLException e) {
					/* Keep the name without a host. */
				}
				scope.i(transactionName);
				scope.n(x4.WARNING);
				break;
			}
			case 2: {
				// One scope call per tag, in array order; an empty array adds nothing.
				for (String tag : (String[]) target) {
					scope.J(new io.sentry.a_2(tag));
				}
				break;
			}
			case 4:
				((AtomicReference) target).set(scope.j());
				break;
			case 5: {
				final h1_2 tx = (h1_2) target;
				scope.z(new ScopeTask(tx, scope, 4));
				break;
			}
			case 6: {
				final AtomicLong appStartMillis = ((s0) target).a;
				// Zero means no start time is recorded yet, so a value that is already set is
				// never overwritten.
				if (appStartMillis.get() == 0L) {
					final c6 session = scope.D();
					if (session != null) {
						final Date started = session.a;
						final Date startTimestamp = started == null ? null : (Date) started.clone();
						if (startTimestamp != null) {
							appStartMillis.set((started != null ? (Date) started.clone() : null).getTime());
						}
					}
				}
				break;
			}
			case 7: {
				// The flag is set only when the scope has a session that carries a start date;
				// otherwise it keeps its old value.
				final AtomicBoolean canceled = (AtomicBoolean) target;
				final c6 session = scope.D();
				if (session != null) {
					final Date started = session.a;
					if ((started == null ? null : (Date) started.clone()) != null) {
						canceled.set(true);
					}
				}
				break;
			}
			case 8: {
				final io.sentry.android.core.internal.gestures.f gestures =
					(io.sentry.android.core.internal.gestures.f) target;
				scope.z(new ScopeTask(gestures, scope, 9));
				break;
			}
			case 9: {
				final io.sentry.android.replay.capture.g_2 capture = (io.sentry.android.replay.capture.g_2) target;
				scope.o(capture.j());
				break;
			}
			// Copies the replay id from the strategy into the scope, then reads the scope's id
			// back and normalizes it.
			default: {
				final io.sentry.android.replay.capture.p_2 strategy =
					(io.sentry.android.replay.capture.p_2) target;
				scope.o(strategy.j());
				final String replayId = scope.x();
				final String normalized = replayId != null ? TextUtil.normalize(replayId) : null;
				final io.sentry.android.replay.capture.c_2 replayIdHolder = strategy.l;
				// getAndSet swaps the value atomically, so a change is seen by only one caller and
				// the task below runs once per change.
				final Object previous = replayIdHolder.a.getAndSet(normalized);
				if (!Checks.equal(previous, normalized)) {
					final io.sentry.android.replay.capture.d_2 owner = replayIdHolder.b;
					final io.sentry.android.replay.capture.d_2 ownerDefault = replayIdHolder.c;
					final t5 options = owner.a;
					final io.sentry.android.replay.capture.b_2 task =
						new io.sentry.android.replay.capture.b_2(previous, normalized, ownerDefault, 3);
					// When the checker's c() returns true the task is submitted to run in the
					// background; otherwise it runs inline and any failure is logged, not thrown.
					if (options.getThreadChecker().c()) {
						RestartFlag.submit(
							io.sentry.android.replay.capture.d_2.h(owner),
							options,
							"CaptureStrategy.runInBackground",
							new androidx.lifecycle.t_2(11, task));
					} else {
						try {
							task.a();
						} catch (Throwable t) {
							options
								.getLogger()
								.s(x4.ERROR, "Failed to execute task CaptureStrategy.runInBackground", t);
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Returns 500 when the connection can't be opened, 400 when writing the body fails, the
	 * redirect code with the Location URL for 301, 302 and 307, the bare code for any other
	 * non-200, and for 200 the wait time parsed from the body.
	 */
	public BackendResponse sendRequest(WorkItem launchInfo) throws IOException {
		HttpBackend self = (HttpBackend) target;
		URL url = (URL) launchInfo.url;
		String tag = LogHelper.tag("CctTransportBackend");
		if (Log.isLoggable(tag, 4)) {
			Log.i(tag, String.format("Making request to: %s", url));
		}
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(self.readTimeout);
		conn.setDoOutput(true);
		// Redirects are not followed here; they go back to the caller with their Location URL.
		conn.setInstanceFollowRedirects(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
		conn.setRequestProperty("Content-Encoding", "gzip");
		conn.setRequestProperty("Content-Type", "application/json");
		conn.setRequestProperty("Accept-Encoding", "gzip");
		String apiKey = (String) launchInfo.apiKey;
		// The API key header is sent only when a key is present.
		if (apiKey != null) {
			conn.setRequestProperty("X-Goog-Api-Key", apiKey);
		}

		try (OutputStream os = conn.getOutputStream()) {
			try (OutputStream os2 = new GZIPOutputStream(os)) {
				Holder codecSupplier = self.encoder;
				BatchRequest requestParams = (BatchRequest) launchInfo.body;
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os2));
				EncoderConfig config = (EncoderConfig) codecSupplier.value;
				JsonContext writer = new JsonContext(
					bw,
					config.encoders,
					config.valueEncoders,
					config.defaultEncoder,
					config.ignoreNulls);
				writer.write(requestParams);
				writer.finish();
				// The buffered writer is flushed while the gzip stream is still open, so all the
				// JSON is compressed before closing writes the gzip trailer.
				writer.writer.flush();
			}
		} catch (ConnectException | UnknownHostException ex) {
			LogHelper.error("CctTransportBackend", "Couldn't open connection, returning with 500", ex);
			return new BackendResponse(500, null, 0L);
		} catch (EncodingFailure | IOException ex) {
			LogHelper.error("CctTransportBackend", "Couldn't encode request, returning with 400", ex);
			return new BackendResponse(400, null, 0L);
		}

		int responseCode = conn.getResponseCode();
		String statusTag = LogHelper.tag("CctTransportBackend");
		if (Log.isLoggable(statusTag, 4)) {
			Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
		}
		LogHelper.debug("CctTransportBackend", "Content-Type: %s", conn.getHeaderField("Content-Type"));
		LogHelper.debug("CctTransportBackend", "Content-Encoding: %s", conn.getHeaderField("Content-Encoding"));

		if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
			String location = conn.getHeaderField("Location");
			return new BackendResponse(responseCode, new URL(location), 0L);
		}
		if (responseCode != 200) {
			return new BackendResponse(responseCode, null, 0L);
		}

		try (InputStream inputStream = conn.getInputStream()) {
			// The body is decompressed only when the response says it is gzip-encoded.
			InputStream responseStream =
				"gzip".equals(conn.getHeaderField("Content-Encoding"))
					? new GZIPInputStream(inputStream)
					: inputStream;
			BackendResponse result;
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
				long duration = ServerResponse.parse(reader).waitMillis;
				result = new BackendResponse(responseCode, null, duration);
			} catch (Throwable th) {
				// Closing on failure adds any close error as suppressed, so the original exception
				// is the one thrown; the outer try-with-resources still closes inputStream.
				if (responseStream != null) {
					try {
						responseStream.close();
					} catch (Throwable suppressed) {
						th.addSuppressed(suppressed);
					}
				}
				throw th;
			}
			if (responseStream != null) {
				responseStream.close();
			}
			return result;
		}
	}

	@Override
	public void e(d6 finishedSpan) {
		// Any profiler set on target is told about the finished span first, before the checks
		// below.
		a6 self = (a6) target;
		final io.sentry.l_2 profiler = self.q;
		if (profiler != null) {
			profiler.d(finishedSpan);
		}

		final z5 oldSessionState = self.f;
		final n6 root = self.r;
		if (root.g != null) {
			// When root's f is set, k is skipped until every child in self.c has f set or b
			// assigned; one child with neither makes this return early.
			if (root.f) {
				ListIterator spanIterator = self.c.listIterator();
				while (spanIterator.hasNext()) {
					d6 child = (d6) spanIterator.next();
					if (!child.f && child.b == null) {
						return;
					}
				}
			}
			self.k();
		} else if (oldSessionState.a) {
			self.r(oldSessionState.b, null);
		}
	}

	@Override
	public Object resolve(ModificationSettings settings) {
		// The settings are ignored; the same target is returned for every call.
		return target;
	}

	@Override
	public Object g() {
		switch (kind) {
			case 11:
				// Kind 11 returns the serializer from the target's options; any other kind builds
				// the breadcrumb queue.
				return ((io.sentry.cache.c_2) target).a.getSerializer();
			default: {
				final io.sentry.cache.g_2 migrator = (io.sentry.cache.g_2) target;
				final t5 options = migrator.a;
				final File cacheDir = io.sentry.cache.a_2.b(options, ".scope-cache");
				io.sentry.cache.tape.f queue;
				// With no cache dir, an INFO message is logged and a different queue type is used
				// instead of a file queue.
				if (cacheDir == null) {
					options.getLogger().e(x4.INFO, "Cache dir is not set, cannot store in scope cache");
					queue = new io.sentry.cache.tape.b_2();
				} else {
					final File breadcrumbsFile = new File(cacheDir, "breadcrumbs.json");
					io.sentry.cache.tape.i_2 fileQueue;
					try {
						int maxBreadcrumbs = options.getMaxBreadcrumbs();
						final RandomAccessFile raf = io.sentry.cache.tape.i_2.j(breadcrumbsFile);
						try {
							fileQueue = new io.sentry.cache.tape.i_2(breadcrumbsFile, raf, maxBreadcrumbs);
						} catch (Throwable th) {
							// If the constructor throws, the file is closed before rethrowing so
							// its handle is not left open.
							raf.close();
							throw th;
						}
					} catch (IOException exception) {
						// Recreate the file once before giving up on the file queue.
						try {
							// The breadcrumbs file is deleted and opened once more; if that also
							// fails, the error is logged and an unwrapped queue is returned
							// without a second retry.
							breadcrumbsFile.delete();
							int maxBreadcrumbs = options.getMaxBreadcrumbs();
							final RandomAccessFile raf = io.sentry.cache.tape.i_2.j(breadcrumbsFile);
							try {
								fileQueue = new io.sentry.cache.tape.i_2(breadcrumbsFile, raf, maxBreadcrumbs);
							} catch (Throwable th) {
								raf.close();
								throw th;
							}
						} catch (IOException exception2) {
							options
								.getLogger()
								.s(x4.ERROR, "Failed to create breadcrumbs queue", exception2);
							return new io.sentry.cache.tape.b_2();
						}
					}
					// Only a file queue that opened successfully is wrapped, together with a
					// Holder around the migrator.
					queue = new io.sentry.cache.tape.e(fileQueue, new Holder(15, migrator));
				}
				return queue;
			}
		}
	}

	/**
	 * The integration argument is not stored; kind is fixed at 5, so c schedules a ScopeTask for
	 * this transaction.
	 */
	public DispatchTask(ActivityLifecycleIntegration integration, h1_2 target) {
		this.kind = 5;
		this.target = target;
	}
}
