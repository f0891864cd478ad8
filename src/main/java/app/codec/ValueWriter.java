package app.codec;

import java.io.IOException;

/**
 * Writes values for a given codec context.
 */
public interface ValueWriter {

    /**
     * Each method returns a writer, so calls can be chained.
     */
    ValueWriter writeLong(CodecContext context, long value) throws IOException;
    ValueWriter writeInt(CodecContext context, int value) throws IOException;
    ValueWriter writeObject(CodecContext context, Object value) throws IOException;
}
