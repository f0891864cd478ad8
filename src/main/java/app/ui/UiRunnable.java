/*
 * Kind 0 hands the stored long to GameApp.nRunFromUiThread. Any other kind writes a byte count as
 * a suffix on a CacheSizeCalculator's button label and enables the button only for a non-zero
 * size.
 */
package app.ui;

import android.widget.Button;

import app.ui.handlers.CacheSizeCalculator;

import com.sellerex.titan.GameApp;

import java.util.Locale;

public final class UiRunnable implements Runnable {
  public final int kind;

  public final Object target;

  public final long value;

  public UiRunnable(Object target, long value, int kind) {
    this.kind = kind;
    this.target = target;
    this.value = value;
  }

  @Override
  public final void run() {
    String formatted;
    switch(this.kind) {
        case 0: {
            GameApp gameApp = (GameApp)target;
            gameApp.nativeInterface.getClass();
            long val = value;
            GameApp.nRunFromUiThread(val);
            break;
        }

        default: {
            CacheSizeCalculator calculator = (CacheSizeCalculator)target;
            Button button = calculator.label;

            String prefix = calculator.originalText;
            long value = this.value;
            // Values of at least 4 MiB are shown in MB and values of at least 4 KiB in KB, with
            // truncating division. 5,000,000 becomes 4882 and then 4 MB; 4096 becomes 4 KB; 4095
            // stays 4095 B.
            if(value >= 4194304) {
                value /= 1024;
                value /= 1024;

                formatted = String.format(Locale.ROOT, "%s (%d MB)", new Object[]{prefix, Long.valueOf(value)});
            } else if(value >= 4096) {
                value /= 1024;

                formatted = String.format(Locale.ROOT, "%s (%d KB)", new Object[]{prefix, Long.valueOf(value)});
            } else {
                formatted = String.format(Locale.ROOT, "%s (%d B)", new Object[]{prefix, Long.valueOf(value)});
            }

            button.setText(formatted);
            // Scaling only happens at 4096 or above, so the scaled value is positive exactly when
            // the original byte count is.
            boolean enabled = value > 0L;
            button.setEnabled(enabled);
            break;
        }
    }
  }
}
