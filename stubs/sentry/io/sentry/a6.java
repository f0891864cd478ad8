// Stand-in for the Sentry tracer (Sentry SDK), a transaction.
package io.sentry;

public class a6 implements h1_2 {
}
