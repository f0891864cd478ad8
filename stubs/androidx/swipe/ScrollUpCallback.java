// Stand-in for SwipeRefreshLayout.OnChildScrollUpCallback (AndroidX swiperefreshlayout)
package swipe;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ScrollUpCallback {
    /** True when the child can still scroll up, so a pull scrolls it instead of refreshing. */
    boolean canChildScrollUp(SwipeRefreshLayout parent, View child);
}
