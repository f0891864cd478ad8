package io.sentry.internal.debugmeta;

import android.os.Handler;
import android.os.Looper;

import io.sentry.ILogger;

import java.util.concurrent.Executors;

/**
 * Holder whose kind fixes its job. 27: a page worker, a background executor (b) and a handler on
 * the main thread (c). 10: the certificate path validator and its parameters, for signed mods.
 * Other kinds: the JSON writer of the error reports.
 */
public final class c_2 {
    public final int a;
    public Object b;
    public Object c;

    public c_2(int kind) {
        this.a = kind;
        switch (kind) {
            case 27:
                this.b = Executors.newSingleThreadExecutor();
                this.c = new Handler(Looper.getMainLooper());
                return;
            default:
        }
    }

    /** Writer: the name of the next value. */
    public c_2 x(String name) {
        return this;
    }

    /** Writer: the value. */
    public c_2 F(ILogger logger, Object value) {
        return this;
    }
}
