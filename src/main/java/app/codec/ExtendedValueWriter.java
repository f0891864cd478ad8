package app.codec;

/**
 * Interface extending {@link ValueCodec}.
 */
public interface ExtendedValueWriter extends ValueCodec {}
