// Stand-in for SQLiteEventStore (Google data transport)
package x;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class i_2 implements c_2 {

    public a_2 d = new a_2();
    public SQLiteDatabase database;

    /** Event ids as "(1,2,3)". */
    public static String q(Iterable events) {
        StringBuilder ids = new StringBuilder("(");
        for (Object event : events) {
            if (ids.length() > 1) {
                ids.append(',');
            }
            ids.append(event instanceof b_2 ? ((b_2) event).a : event);
        }
        return ids.append(')').toString();
    }

    public SQLiteDatabase c() {
        return database;
    }

    public void n(long count, t.c_2 reason, String logSource) {
    }

    public ArrayList k(SQLiteDatabase db, q.i_2 transportContext, int limit) {
        // Loads no events from the database; always an empty list.
        return new ArrayList();
    }
}
