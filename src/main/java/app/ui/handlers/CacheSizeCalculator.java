/*
 * Adds up the byte length of every regular file under a directory, or uses the length of the file
 * itself if it is not a directory. It then posts the total to the label's UI thread through a
 * UiRunnable. The label's text at construction time is kept as originalText.
 */
package app.ui.handlers;

import android.widget.Button;

import app.ui.UiRunnable;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Calculates cache size.
 */
public final class CacheSizeCalculator {

    public final File directory;
    public final Button label;
    /**
     * Captured in the constructor, before any size is posted to the label.
     */
    public final String originalText;

    /**
     * Constructor.
     *
     * @param label     Size label.
     * @param directory Cache directory.
     */
    public CacheSizeCalculator(Button label, File directory) {
        this.label = label;
        this.directory = directory;
        this.originalText = label.getText().toString();
    }

    /**
     * Calculates cache size.
     */
    public final void calculateSize() {
        // A null directory posts nothing, while a directory that does not exist posts 0.
        if (directory != null) {
            long summaryLength = 0;

            if (directory.exists()) {
                if (!directory.isDirectory())
                    summaryLength = directory.length();
                else {
                    // Breadth-first walk driven by an explicit queue, so deep trees do not grow
                    // the call stack.
                    List<File> fileList = new LinkedList<>();
                    fileList.add(directory);

                    while (!fileList.isEmpty()) {
                        File currentNode = fileList.remove(0);

                        if (currentNode.exists()) {
                            // listFiles returns null on an I/O error, and such nodes add nothing
                            // to the total.
                            File[] items = currentNode.listFiles();

                            if (items != null) {
                                for (File item : items) {
                                    // Subdirectories are queued and files add their length; for
                                    // example, files of 100 and 250 bytes give 350.
                                    if (item.isDirectory())
                                        fileList.add(item);
                                    else
                                        summaryLength += item.length();
                                }
                            }
                        }
                    }
                }
            }

            // post hands the result to the view's UI thread, so this method may run on a
            // background thread.
            label.post(new UiRunnable(this, summaryLength, 1));
        }
    }
}
