/*
 * Hands the binding client a new UdidBinder built around this service on every onBind call.
 */
package org.RaltaLio;

import udid.UdidBinder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OpenUDIDService extends Service {
  @Override
  public final IBinder onBind(Intent intent) {
    return new UdidBinder(this);
  }
}
