package progress;

import android.widget.ProgressBar;
import android.widget.TextView;

import app.format.SizeFormatter;

import support.ClientContext;

/**
 * Shows install progress on the UI thread: either a new stage (its message and total), or the
 * progress within the current stage.
 */
public final class ProgressRunnable implements Runnable {
    public final ClientContext progress;
    public final int messageId;
    public final SizeFormatter unit;
    public final int value;
    public final int total;

    /** A new stage: its message, with the bar reset to 0 of total (or spinning for -1). */
    public ProgressRunnable(ClientContext progress, int messageId, SizeFormatter unit, int total) {
        this.progress = progress;
        this.messageId = messageId;
        this.unit = unit;
        this.value = 0;
        this.total = total;
    }

    /** Progress within the current stage. */
    public ProgressRunnable(ClientContext progress, SizeFormatter unit, int value, int total) {
        this.progress = progress;
        this.messageId = 0;
        this.unit = unit;
        this.value = value;
        this.total = total;
    }

    @Override
    public final void run() {
        ProgressBar bar = (ProgressBar) progress.attachment;
        TextView text = (TextView) progress.extra;
        if (messageId != 0) {
            bar.setIndeterminate(total < 0);
            bar.setMax(Math.max(total, 0));
            bar.setProgress(0);
            bar.setTag(bar.getResources().getText(messageId));
        } else {
            bar.setProgress(value);
        }
        text.setText(bar.getTag() + " " + unit.format(value, total));
    }
}
