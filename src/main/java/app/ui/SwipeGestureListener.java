/*
 * Reports a rightward fling to TitanWebView as a swipe right.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sellerex.titan.TitanWebView;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
  public final TitanWebView webView;

  public SwipeGestureListener(TitanWebView webView) {
    this.webView = webView;
  }

  @Override
  public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
    float distX = event2.getX() - event1.getX();

    // The finger must travel more than 120 px rightward and the horizontal speed must exceed 200
    // in either sign. A 150 px move at -250 still fires. Returning false leaves the fling
    // unconsumed.
    if(distX > 120 && Math.abs(velocityX) > 200) {
      webView.onSwipeRight();
    }
    return false;
  }
}
