// Stand-in for the native game engine (the host program, not rebuilt): keeps what the app's Java
// side reports to it, and answers where the engine must, from values the run sets.
package engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Engine {
    /** Every native call the app made, as "name [arguments]", in order. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    static void record(String name, Object... args) {
        String call = name + " " + Arrays.deepToString(args);
        calls.add(call);
        System.out.println("engine <- " + call);
    }

    /** The calls whose name is the given one, their arguments only. */
    public static List<String> callsOf(String name) {
        List<String> found = new ArrayList<>();
        synchronized (calls) {
            for (String call : calls) {
                if (call.startsWith(name + " ")) {
                    found.add(call.substring(name.length() + 1));
                }
            }
        }
        return found;
    }
}
