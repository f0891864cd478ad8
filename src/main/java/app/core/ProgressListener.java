/*
 * Callback for reporting progress as an int percent and for signalling completion.
 */
package app.core;

public interface ProgressListener {

    void onProgress(int percent);

    void onComplete();
}
