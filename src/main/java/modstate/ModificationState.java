/*
 * Holds an int, a long and a name together, each set once by the constructor and never changed.
 */
package modstate;

public final class ModificationState {
    public final int enabledValue;
    public final long value;
    public final String name;

    public ModificationState(int enabledValue, long value, String name) {
        this.enabledValue = enabledValue;
        this.value = value;
        this.name = name;
    }
}
