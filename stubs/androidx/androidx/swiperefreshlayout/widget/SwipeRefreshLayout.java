// Stand-in for SwipeRefreshLayout (AndroidX swiperefreshlayout)
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import swipe.RefreshListener;
import swipe.ScrollUpCallback;

/**
 * Layout around one scrolling child. A downward drag that starts while the child cannot scroll up
 * and goes past the trigger distance starts a refresh and calls the refresh listener.
 */
public class SwipeRefreshLayout extends ViewGroup {

    private static final int TRIGGER_DISTANCE_DP = 64;

    private final int touchSlop;
    private final float triggerDistance;
    private RefreshListener refreshListener;
    private ScrollUpCallback scrollUpCallback;
    private boolean refreshing;
    private boolean dragging;
    private float initialY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnChildScrollUpCallback(ScrollUpCallback callback) {
        scrollUpCallback = callback;
    }

    /** Shows or hides the refresh state; it does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        // Only sets the flag here; the library's version also shows or hides its animated spinner.
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Asks the callback when there is one, otherwise the child itself. */
    public boolean canChildScrollUp() {
        View target = getChildCount() > 0 ? getChildAt(0) : null;
        if (scrollUpCallback != null) {
            return scrollUpCallback.canChildScrollUp(this, target);
        }
        return target != null && target.canScrollVertically(-1);
    }

    private boolean canStartPull() {
        return isEnabled() && !refreshing && !canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canStartPull()) {
            dragging = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - initialY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canStartPull()) {
            dragging = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - initialY > touchSlop) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP: {
                boolean pulled = dragging && event.getY() - initialY > triggerDistance;
                dragging = false;
                if (pulled) {
                    // The listener is called at once on release, with no indicator drawn; the
                    // library notifies only after its spinner animation.
                    refreshing = true;
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }
}
