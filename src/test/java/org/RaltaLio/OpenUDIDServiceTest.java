/*
 * Binds OpenUDIDService twice, each time on a freshly set-up service, and calls the binder's first
 * transaction. It expects one to sixteen lowercase hex digits and the same id from both instances.
 */
package org.RaltaLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenUDIDServiceTest {

    private static String bindAndAsk() throws Exception {
        OpenUDIDService service = Robolectric.setupService(OpenUDIDService.class);
        IBinder binder = service.onBind(new Intent("org.OpenUDID.GETUDID"));
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Sends an empty request; flag 0 makes it a two-way call that fills the reply.
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // The reply parcel must be rewound before the string written into it can be read back.
            reply.setDataPosition(0);
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void bindingTwiceGivesTheSameId() throws Exception {
        String first = bindAndAsk();
        assertTrue(first, first.matches("[0-9a-f]{1,16}"));
        assertEquals(first, bindAndAsk());
    }
}
