/*
 * Relays DisplayManager add, change and remove events to GameApp's static native hooks, passing
 * the display id through unchanged.
 */
package app.ui;

import android.hardware.display.DisplayManager;

import com.sellerex.titan.GameApp;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
  public final GameApp app;

  public DisplayChangeListener(GameApp app) {
    this.app = app;
  }

  @Override
  public final void onDisplayAdded(int displayId) {
    // getClass() acts only as a null check on nativeInterface before the static call.
    app.nativeInterface.getClass();
    GameApp.nOnDisplayAdded(displayId);
  }

  @Override
  public final void onDisplayChanged(int displayId) {
    app.nativeInterface.getClass();
    GameApp.nOnDisplayChanged(displayId);
  }

  @Override
  public final void onDisplayRemoved(int displayId) {
    app.nativeInterface.getClass();
    GameApp.nOnDisplayRemoved(displayId);
  }
}
