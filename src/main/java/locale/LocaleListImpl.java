/*
 * Lets callers unwrap the underlying locale list object and read a single locale from it.
 */
package locale;

import java.util.Locale;

public interface LocaleListImpl {
    public Object unwrap();

    public Locale get();
}
