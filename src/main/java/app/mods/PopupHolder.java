package app.mods;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shared state between the manager and queued log lines.
 */
public final class PopupHolder {
  // Indexed by log priority.
  public static final int[] LOG_COLORS = {
      0xf0f0f0f0, 0xf0f0f0f0, 0xf0f0f0f0, 0xf0f0f0f0, // unused, unused, VERBOSE, DEBUG
      0xf000af00, // INFO
      0xf0af7f00, // WARN
      0xf0ef0000, 0xf0ef0000  // ERROR, ASSERT
  };

  public TextView logView;
  public PopupWindow popup;
  public View anchor;
  /**
   * When set, the next log line shows the popup and clears it.
   */
  public boolean showPending;
}
