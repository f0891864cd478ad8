/*
 * A Runnable with two unrelated jobs, chosen by which constructor built it. Mode 0 forwards
 * push-notification values to the native side once the app is ready. Mode 1 runs one attempt of a
 * sync job. It first runs `DispatchTask(19, store)` under the runner's guard. It then processes
 * the job if the device is connected and reschedules it if not. A GuardException bumps the attempt
 * count, and the supplied Runnable runs on every exit path.
 */
package app.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.dispatch.DispatchTask;

import com.sellerex.titan.GameApp;

import app.natives.Natives;

import java.util.Objects;

import jobs.JobContext;
import locking.Guard;
import locking.GuardException;
import store.GuardedStore;
import store.Store;
import sync.RescheduleSection;
import sync.SyncRunner;

public final class NetworkRunnable implements Runnable {
    /**
     * Fixed by the constructor, and it decides the runtime types that `run` casts `owner`, `data`
     * and `extra` to.
     */
    public final int mode;
    public final Object owner;
    /**
     * Notification index in mode 0, and attempt number in mode 1.
     */
    public final int index;
    public final Object data;
    public final Object extra;

    public NetworkRunnable(GameApp gameApp, int i, String str, String str2) {
        this.mode = 0;
        this.owner = gameApp;
        this.index = i;
        this.data = str;
        this.extra = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                GameApp gameApp = (GameApp) this.owner;
                String str = (String) this.data;
                String str2 = (String) this.extra;
                boolean ready = GameApp.nativeReady;
                // Values that arrive before the native side is ready, or after the app stops, are
                // dropped, not queued.
                if (!ready || gameApp.stopped) {
                    return;
                }
                ((Natives) gameApp.notificationHelper).getClass();
                // Throws NullPointerException or ClassCastException if `notificationHelper` is
                // null or is not a Natives.
                GameApp.setPushNotificationValues(this.index, str, str2);
                return;
            default:
                SyncRunner runner = (SyncRunner) this.owner;
                JobContext jobContext = (JobContext) this.data;
                int attempt = this.index;
                Runnable runnable = (Runnable) this.extra;
                Guard guard = runner.guard;
                try {
                    Store store = runner.store;
                    Objects.requireNonNull(store);
                    ((GuardedStore) guard).runGuarded(new DispatchTask(19, store));
                    Context context = runner.context;
                    // `getActiveNetworkInfo` returns null when there is no active network, and
                    // that case is rescheduled like a disconnected one.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        runner.process(jobContext, attempt);
                        return;
                    }
                    // No connection: schedule the job again for later
                    ((GuardedStore) guard).runGuarded(new RescheduleSection(runner, jobContext, attempt));
                    return;
                } catch (GuardException e) {
                    // A guard failure schedules the same job with the attempt count raised by one.
                    runner.scheduler.schedule(jobContext, attempt + 1, false);
                    return;
                } finally {
                    // Runs after processing, after rescheduling and after a guard failure, and
                    // also when an exception escapes.
                    runnable.run();
                }
        }
    }

    public NetworkRunnable(SyncRunner runner, JobContext jobContext, int i, Runnable runnable) {
        this.mode = 1;
        this.owner = runner;
        this.data = jobContext;
        this.index = i;
        this.extra = runnable;
    }
}
