/*
 * Appends one colored log line to the popup's text view on the view's thread, showing the popup
 * first if a show is still pending, and schedules a scroll when the view was already at the
 * bottom.
 */
package app.mods;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import tasks.OwnerPayloadTask;

public final class LogLineRunnable implements Runnable {
  public final PopupHolder holder;

  public final String text;

  public final int color;

  public LogLineRunnable(PopupHolder holder, String text, int color) {
    this.holder = holder;
    this.text = text;
    this.color = color;
  }

  @Override
  public final void run() {
    TextView logView = this.holder.logView;
    PopupWindow popup = this.holder.popup;

    // showPending is cleared before showing, so later lines do not try to show the popup again.
    if (!popup.isShowing() && this.holder.showPending) {
      this.holder.showPending = false;
      popup.showAtLocation(this.holder.anchor, Gravity.TOP, 0, 0);
    }

    ScrollView scroll = (ScrollView) logView.getParent();
    // Checked before appending, since the new line would make the view scrollable again.
    boolean canScrollDown = scroll.canScrollVertically(1);

    SpannableString spanned = new SpannableString(this.text.concat("\n"));
    spanned.setSpan(new ForegroundColorSpan(color), 0, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    logView.append(spanned);

    // Already at the bottom: keep following the newest line.
    if (!canScrollDown) {
      scroll.postDelayed(new OwnerPayloadTask(this.holder, scroll, 4), 200L);
    }
  }
}
