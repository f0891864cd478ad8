package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes every touch on its view so nothing under it gets them: kind 0 a WebView ignoring touches,
 * kind 1 the keyboard dialog's backdrop.
 */
public final class TouchListener implements View.OnTouchListener {
  public final int kind;

  public TouchListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
