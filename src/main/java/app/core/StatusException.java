/*
 * Carries a Play services Status as an ApiFailure by passing it to the superclass constructor.
 */
package app.core;

import api.ApiFailure;

import com.google.android.gms.common.api.Status;

public final class StatusException extends ApiFailure {

    /**
     * Constructor.
     */
    public StatusException(Status status) {
        super(status);
    }
}
