// Stand-in for the Sentry options (Sentry SDK): before-send, logger and the values the callers read.
package io.sentry;

import java.io.Reader;

/**
 * Options are plain fields that start null or zero, and only before-send, logger and cache path
 * have setters.
 */
public class t5 {
    private x3 beforeSend;
    private ILogger logger;
    private String release;
    private String environment;
    private String cacheDirPath;
    private Serializer serializer;
    private io.sentry.cache.g_2 persistingScopeObserver;
    private Dsn parsedDsn;
    private long shutdownTimeoutMillis;

    public t5() {}

    public void setBeforeSend(x3 beforeSend) {
        this.beforeSend = beforeSend;
    }

    public x3 getBeforeSend() {
        return this.beforeSend;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public ILogger getLogger() {
        return this.logger;
    }

    public String getRelease() {
        return this.release;
    }

    public String getEnvironment() {
        return this.environment;
    }

    public void setCacheDirPath(String cacheDirPath) {
        this.cacheDirPath = cacheDirPath;
    }

    public String getCacheDirPath() {
        return this.cacheDirPath;
    }

    public Serializer getSerializer() {
        return this.serializer;
    }

    public io.sentry.cache.g_2 findPersistingScopeObserver() {
        return this.persistingScopeObserver;
    }

    public Dsn retrieveParsedDsn() {
        return this.parsedDsn;
    }

    /**
     * Stays 0 in this stub, unlike Sentry, whose default shutdown timeout is 2000 ms.
     */
    public long getShutdownTimeoutMillis() {
        return this.shutdownTimeoutMillis;
    }

    /** Parsed DSN; b is the public key. */
    public static final class Dsn {
        public String b;
    }

    /** Reads stored JSON into the given type. */
    public interface Serializer {
        <T> T a(Reader reader, Class<T> type);
    }
}
