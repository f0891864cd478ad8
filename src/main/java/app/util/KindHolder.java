package app.util;

import android.os.Handler;
import android.os.Looper;

import io.sentry.ILogger;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertPathValidator;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.concurrent.Executors;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holder whose kind fixes its job. 27: a page worker, a background executor (first) and a handler on
 * the main thread (second). 10: the certificate path validator and its parameters, for signed mods.
 * Other kinds: the JSON writer of the error reports.
 */
public final class KindHolder {
    public final int kind;
    public Object first;
    public Object second;

    public KindHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 27:
                this.first = Executors.newSingleThreadExecutor();
                this.second = new Handler(Looper.getMainLooper());
                return;
            case 10:
                try {
                    // Trust anchors are the device's trusted certificates: the app ships no key.
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    factory.init((KeyStore) null);
                    HashSet<TrustAnchor> anchors = new HashSet<>();
                    for (TrustManager manager : factory.getTrustManagers()) {
                        if (manager instanceof X509TrustManager) {
                            for (X509Certificate certificate : ((X509TrustManager) manager).getAcceptedIssuers()) {
                                anchors.add(new TrustAnchor(certificate, null));
                            }
                        }
                    }
                    PKIXParameters parameters = new PKIXParameters(anchors);
                    parameters.setRevocationEnabled(false);
                    this.first = CertPathValidator.getInstance("PKIX");
                    this.second = parameters;
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
                return;
            default:
        }
    }

    /** Writer: the name of the next value. */
    public KindHolder name(String name) {
        return this;
    }

    /** Writer: the value. */
    public KindHolder value(ILogger logger, Object value) {
        return this;
    }
}
