package app.core;

import features.Feature;

/**
 * Thrown when a required feature is missing.
 */
public final class MissingFeatureException extends UnsupportedOperationException {

    /*Feature*/
    public final Feature feature;

    /**
     * Constructor.
     */
    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        // The message is built on each call from the feature's string form.
        return "Missing " + feature;
    }
}
