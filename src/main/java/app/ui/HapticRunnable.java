/*
 * Plays the stored haptic feedback constant on GameApp's main view, which is read when the task
 * runs. FLAG_IGNORE_GLOBAL_SETTING makes it ignore the system-wide touch-feedback setting.
 */
package app.ui;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.sellerex.titan.GameApp;

public final class HapticRunnable implements Runnable {
  public final int flag;

  public HapticRunnable(int feedbackConstant) {
    this.flag = feedbackConstant;
  }

  @Override
  public final void run() {
    View view = GameApp.instance.mainView;
    view.performHapticFeedback(flag, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
  }
}
