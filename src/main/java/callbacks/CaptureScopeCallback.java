package callbacks;

import io.sentry.p3_2;
import io.sentry.w0_2;

import java.util.Collections;

/**
 * Scope callback for a capture; kind 8 groups failed automatic hostname checks under one fingerprint.
 */
public final class CaptureScopeCallback implements p3_2 {
    public final int kind;

    public CaptureScopeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void c(w0_2 scope) {
        if (this.kind == 8) {
            scope.k(Collections.singletonList("updateHostnameAutomatically"));
        }
    }
}
