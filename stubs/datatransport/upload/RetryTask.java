// Stand-in for the Uploader's reschedule step (Google data transport)
package upload;

import transport.TransportContext;

import y.b_2;

public final class RetryTask implements b_2 {
    public final UploadScheduler uploader;
    public final TransportContext transportContext;
    public final int attemptNumber;

    public RetryTask(UploadScheduler uploader, TransportContext transportContext, int attemptNumber) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public Object b() {
        // Does nothing here; the library step schedules the next upload attempt.
        return null;
    }
}
