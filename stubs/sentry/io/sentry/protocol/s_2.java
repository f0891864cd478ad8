// Stand-in for the Sentry user/thread entry (Sentry SDK): id or name in a, name in b.
package io.sentry.protocol;

public class s_2 {
    public String a;
    public String b;

    public s_2() {}

    @Override
    public String toString() {
        return this.b == null ? this.a : this.a + " (" + this.b + ")";
    }
}
