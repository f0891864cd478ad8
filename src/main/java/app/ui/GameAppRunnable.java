/*
 * Runs one of two GameApp actions on whatever thread posts it: kind 0 hides the system UI and any
 * other kind runs resume handling.
 */
package app.ui;

import com.sellerex.titan.GameApp;

public final class GameAppRunnable implements Runnable {
  public final int kind;

  public final GameApp app;

  public GameAppRunnable(GameApp app, int kind) {
      this.kind = kind;
      this.app = app;
  }

  @Override
  public final void run() {
    switch(this.kind) {
        case 0: {
            app.hideSystemUi();
            break;
        }

        default: {
            app.handleResume();
            break;
        }
    }
  }
}
