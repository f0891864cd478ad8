package text;

import android.widget.TextView;

/**
 * The text view an ExpandableTextView's clickable spans belong to.
 */
public final class ClickHelper {
    public final TextView view;

    public ClickHelper(TextView view) {
        this.view = view;
    }
}
