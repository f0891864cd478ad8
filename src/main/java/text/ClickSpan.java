package text;

import android.text.style.ClickableSpan;
import android.view.View;

import welnetec.nulls.mods.ui.widget.ExpandableTextView;

/**
 * A clickable span of an ExpandableTextView; kind 1, its "more" link, shows the full text.
 */
public final class ClickSpan extends ClickableSpan {
    public final int kind;

    public ClickSpan(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View widget) {
        ExpandableTextView view = (ExpandableTextView) widget;
        view.setText(view.fullText);
        view.setMaxLines(Integer.MAX_VALUE);
    }
}
