/*
 * Text view that can replace its full text with a shortened copy ending in an ellipsis and a
 * clickable "more" link read from resources. collapse reads fullText and maxCollapsedLines, so
 * both must be set before it is called.
 */
package welnetec.nulls.mods.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import welnetec.nulls.brawlstars.R;

import text.ClickHelper;
import text.ClickSpan;

/**
 * Text view that can show its text shortened with a clickable "more" link.
 */
public class ExpandableTextView extends TextView {

    public final ClickHelper clickHelper = new ClickHelper(this);

    /**
     * Constructor.
     *
     * @param context Context.
     * @param attrs   Attributes.
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle, 0);
    }

    public boolean overrideMovementMethod;
    public CharSequence fullText;
    public int maxCollapsedLines;
    public Spanned expandedText;

    /**
     * Shows the shortened text followed by the clickable "more" link.
     */
    public final void collapse() {
        CharSequence more = getResources().getText(R.string.mods_text_more);
        // Leaves room for the ellipsis, the space and the link, and never goes below 0; for
        // example, 100 characters with a 4-character link keep 94.
        int collapsedTextLength = Math.max(fullText.length() - 2 - more.length(), 0);
        CharSequence concat = TextUtils.concat(fullText.subSequence(0, collapsedTextLength), "\u2026 ");
        ClickSpan moreClick = new ClickSpan(1);
        SpannableString toCollapsed = SpannableString.valueOf(TextUtils.concat(concat, more));
        // The click span covers exactly the link text, starting right after the ellipsis and the
        // space.
        toCollapsed.setSpan(moreClick, concat.length(), concat.length() + more.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(toCollapsed);
        // Allows one line beyond maxCollapsedLines for the shortened text plus the link.
        setMaxLines(maxCollapsedLines + 1);
        setFocusable(false);
    }

    public void setOverrideMovementMethod(boolean override) {
        this.overrideMovementMethod = override;
    }
}
