/*
 * Supplier with two modes over the uploader's event store. Kind 0 reports whether any stored event
 * belongs to the transport context. Every other kind returns the Iterable produced by running a
 * ConnectDispatcher inside the store's transaction helper.
 */
package scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.bridge.ConnectDispatcher;

import functional.ObjectSupplier;

import storage.SerialExecutor;

import transport.TransportContext;

public final class EventContextTask implements ObjectSupplier {
    public final int kind;

    public final Uploader store;
    public final TransportContext callback;
    public EventContextTask(Uploader backend, TransportContext transportContext, int kind) {
        this.kind = kind;
        this.store = backend;
        this.callback = transportContext;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                TransportContext transportContext = callback;
                SerialExecutor eventStore = (SerialExecutor) store.eventStore;
                SQLiteDatabase database = (SQLiteDatabase) eventStore.getDatabase();
                // The id lookup and the events probe run in one transaction; an exception in
                // either skips setTransactionSuccessful, so endTransaction rolls back and the
                // exception propagates.
                database.beginTransaction();

                Boolean bool;
                try {
                    Long id = SerialExecutor.findContextId(database, transportContext);
                    // A context with no stored id answers false without querying events.
                    if (id == null)
                        bool = false;
                    else {
                        SQLiteDatabase database2 = eventStore.getDatabase();
                        // LIMIT 1 stops at the first match, so moveToNext is true exactly when at
                        // least one event row exists.
                        Cursor cursor = database2.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{id.toString()});
                        try {
                            bool = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }

                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return bool;
            }
            default: {
                SerialExecutor eventStore = (SerialExecutor) store.eventStore;
                eventStore.getClass();
                return (Iterable) eventStore.inTransaction(new ConnectDispatcher(eventStore, callback, 17));
            }
        }
    }
}
