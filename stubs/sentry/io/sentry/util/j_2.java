// Stand-in for the Sentry SDK's string utilities (Sentry SDK): the UTF-8 charset.
package io.sentry.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class j_2 {
    public static final Charset a = StandardCharsets.UTF_8;

    private j_2() {}
}
