package app.ui;

import android.view.View;

import com.sellerex.titan.GameApp;

public final class HapticRunnable implements Runnable {
  public final int flag;

  public HapticRunnable(int flag) {
    this.flag = flag;
  }

  @Override
  public final void run() {
    View view = GameApp.instance.mainView;
    view.performHapticFeedback(flag, 2);
  }
}
