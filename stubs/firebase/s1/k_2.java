// Stand-in for the library-version extractor (Firebase common)
package s1;

/** Selects which value is read: 7 target SDK, 8 min SDK, 9 device type, other installer. */
public final class k_2 {
    public final int a;

    public k_2(int kind) {
        this.a = kind;
    }
}
