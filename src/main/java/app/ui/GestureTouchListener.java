/*
 * Passes every touch on the view to the GestureDetector and consumes the event only when the
 * detector reports it handled it.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
  public final GestureDetector detector;

  public GestureTouchListener(GestureDetector detector) {
    this.detector = detector;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    return detector.onTouchEvent(event);
  }
}
