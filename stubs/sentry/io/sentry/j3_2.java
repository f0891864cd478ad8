// Stand-in for the Sentry replay recording (Sentry SDK): its recorded events.
package io.sentry;

import java.util.List;

public class j3_2 {
    public List<Object> b;
}
