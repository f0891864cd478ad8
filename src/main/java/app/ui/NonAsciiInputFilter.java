/*
 * Rejects an entire insertion when any of its characters is 128 or above by replacing it with an
 * empty string. Returning null keeps pure-ASCII input unchanged.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

public final class NonAsciiInputFilter implements InputFilter {
  public NonAsciiInputFilter() {}

  @Override
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    for(int i = start; i < end; i++){
      char c = source.charAt(i);
      if(c >= 128) {
        return "";
      }
    }

    return null;
  }
}
