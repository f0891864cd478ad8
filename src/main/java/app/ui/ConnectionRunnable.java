/*
 * Runs one of two jobs, chosen by the constructor used, with the same five fields reused by both.
 * Kind 0 passes a number and two strings to GameApp.setPushNotificationValues, but only while
 * crash logging is on and the app is not paused. Any other kind makes one upload attempt. It first
 * runs a store task through the scheduler's guard, then checks the active network. It uploads when
 * connected and otherwise runs a RetryTask through the guard. A GuardException reschedules the
 * upload with the next attempt number, and the callback runs on every exit path.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sellerex.titan.GameApp;

import java.util.Objects;

import guard.ExecutorHolder;
import guard.GuardException;
import scheduling.TraceTuple;
import store.LocalStore;
import tasks.SentryArrayHint;
import transport.TransportContext;
import upload.RetryTask;
import upload.UploadScheduler;

public final class ConnectionRunnable implements Runnable {
  /**
   * 0 from the GameApp constructor and 1 from the upload constructor; run treats every non-zero
   * value as the upload branch.
   */
  public final int kind;

  public final Object target;

  public final int number;

  public final Object extra;

  public final Object payload;

  public ConnectionRunnable(GameApp gameApp, int type, String value, String error) {
    this.kind = 0;
    this.target = gameApp;
    this.number = type;
    this.payload = value;
    this.extra = error;
  }

  public ConnectionRunnable(UploadScheduler uploader, TransportContext transportContext, int attemptNumber, Runnable callback) {
    this.kind = 1;
    this.target = uploader;
    this.payload = transportContext;
    this.number = attemptNumber;
    this.extra = callback;
  }

  @Override
  public final void run() {
    int attemptNumber;
    switch(this.kind) {
      case 0: {
        GameApp gameApp = (GameApp)target;
        String value = (String)payload;
        String error = (String)extra;
        // When either check fails, the values are dropped with no retry or queueing.
        boolean crashlogEnabled = GameApp.CRASHLOG_ENABLED;
        if(crashlogEnabled) {
          if(!gameApp.paused) {
            // getClass() only throws NullPointerException if nativeInterface is null; the
            // forwarding call is static.
            gameApp.nativeInterface.getClass();
            attemptNumber = number;
            GameApp.setPushNotificationValues(attemptNumber, value, error);
          }
        }

        return;
      }

      default: {
        UploadScheduler uploader = (UploadScheduler)target;
        TransportContext transportContext = (TransportContext)payload;
        attemptNumber = number;
        Runnable callback = (Runnable)extra;
        ExecutorHolder guard = uploader.guard;
        try {
          LocalStore store = uploader.store;
          Objects.requireNonNull(store);
          // If this guarded store task throws GuardException, the connectivity check and upload
          // are skipped and the catch reschedules instead.
          SentryArrayHint storeTask = new SentryArrayHint(19, store);
          guard.runGuarded(storeTask);
          ConnectivityManager connectivityManager = (ConnectivityManager)uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
          // With no active network, or a network that is not connected, control falls through to
          // the RetryTask.
          if(networkInfo != null) {
            boolean connected = networkInfo.isConnected();
            if(connected) {
              uploader.upload(transportContext, attemptNumber);
              // Returning here still runs the finally block, so the callback fires after a
              // successful upload call.
              return;
            }
          }

          RetryTask retryTask = new RetryTask(uploader, transportContext, attemptNumber);
          guard.runGuarded(retryTask);
        } catch(GuardException e) {
          TraceTuple scheduler = uploader.scheduler;
          // The attempt counter advances by one, so a failure on attempt 2 schedules attempt 3.
          scheduler.schedule(transportContext, attemptNumber + 1, false);
        } finally {
          // Runs exactly once whether the attempt uploaded, retried, was rescheduled or threw any
          // other exception.
          callback.run();
        }

        return;
      }
    }
  }
}
