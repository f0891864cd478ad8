package udid;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Parcel;

import java.security.SecureRandom;

/**
 * Binder of the OpenUDID service: answers every call with the device's open id, a random 64-bit
 * hex value made once and kept in the service's preferences.
 */
public final class UdidBinder extends Binder {
    public static final String PREFERENCES = "openudid_prefs";
    public static final String KEY = "openudid";

    public final Service service;

    public UdidBinder(Service service) {
        this.service = service;
    }

    public String getOpenUdid() {
        SharedPreferences preferences = service.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        synchronized (UdidBinder.class) {
            String udid = preferences.getString(KEY, null);
            if (udid == null) {
                udid = Long.toHexString(new SecureRandom().nextLong());
                preferences.edit().putString(KEY, udid).commit();
            }
            OpenUdidHolder.openUdid = udid;
            return udid;
        }
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (reply != null) {
            reply.writeString(getOpenUdid());
        }
        return true;
    }
}
