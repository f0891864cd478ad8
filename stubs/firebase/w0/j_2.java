// Stand-in for TaskExecutors (Google Play services Tasks)
package w0;

import q.n_2;

public final class j_2 {
    /** Runs tasks on the main thread. */
    public static final n_2 a = new n_2();
}
