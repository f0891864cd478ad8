// Stand-in for the Sentry JSON object reader (Sentry SDK), wrapping the vendored gson reader.
package io.sentry;

public class z1 {
    public Object b;
}
