/*
 * List view that measures itself to the full height of its content instead of scrolling within a
 * bounded height.
 */
package welnetec.nulls.mods.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A non-scrolling list view that expands to fit its content.
 */
public class NonScrollableListView extends ListView {

    public NonScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST limit makes ListView measure every row; the shift by 2 keeps the size
        // clear of the top two bits, which MeasureSpec uses for the mode.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightSpec);

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // Stores the measured height in the layout params so later layout passes use the full
            // content height.
            lp.height = getMeasuredHeight();
        }
    }
}
