/*
 * Three named modes, SYNCHRONIZED, PUBLICATION and NONE, carrying no behavior.
 */
package app.lazy;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
