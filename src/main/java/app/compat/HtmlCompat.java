package app.compat;

import android.text.Html;
import android.text.Spanned;

/**
 * Calls that only exist from API 24 on, kept apart so that older devices never load them.
 */
public final class HtmlCompat {
    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }
}
