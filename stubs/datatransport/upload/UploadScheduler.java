// Stand-in for Uploader (Google data transport)
package upload;

import android.content.Context;

import guard.ExecutorHolder;

import scheduling.TraceTuple;

import store.LocalStore;

import transport.TransportContext;

public class UploadScheduler {
    public Context context;
    public ExecutorHolder guard;
    public LocalStore store;
    public TraceTuple scheduler;

    /**
     * Empty: uploads nothing, unlike the library's Uploader.
     */
    public void upload(TransportContext transportContext, int attemptNumber) {
    }
}
