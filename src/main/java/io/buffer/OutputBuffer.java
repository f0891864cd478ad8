/*
 * Drains the unflushed span of a byte buffer, from flushPos up to writePos, into a byte stream and
 * then marks it flushed.
 */
package io.buffer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class OutputBuffer {

    public int capacity;
    public byte[] buffer;
    public int flushPos;
    public int writePos;
    public ByteArrayOutputStream output;

    public final void flushBuffer() throws IOException {
        int pending = this.writePos - this.flushPos;
        if (pending != 0) {
            this.output.write(this.buffer, this.flushPos, pending);
            // Reaching capacity wraps writing back to the buffer's front.
            if (this.writePos >= this.capacity) {
                this.writePos = 0;
            }

            this.flushPos = this.writePos;
        }
    }

}
