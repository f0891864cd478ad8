/*
 * When the window insets include a display cutout, passes its four safe insets to
 * GameApp.setSafeMargins. Without a cutout nothing is sent. The insets are returned unchanged
 * either way, so other listeners still see them.
 */
package app.ui;

import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.sellerex.titan.GameApp;

import app.natives.Natives;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
  public final GameApp app;

  public WindowInsetsListener(GameApp app) {
    this.app = app;
  }

  @Override
  public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
    DisplayCutout displayCutout = insets.getDisplayCutout();
    if(displayCutout != null) {
      Natives nativeInterface = app.nativeInterface;
      int safeInsetBottom = displayCutout.getSafeInsetBottom();
      int safeInsetTop = displayCutout.getSafeInsetTop();
      int safeInsetLeft = displayCutout.getSafeInsetLeft();
      int safeInsetRight = displayCutout.getSafeInsetRight();
      nativeInterface.getClass();
      // Argument order is bottom, top, left, right, not the usual left, top, right, bottom.
      GameApp.setSafeMargins(safeInsetBottom, safeInsetTop, safeInsetLeft, safeInsetRight);
    }

    return insets;
  }
}
