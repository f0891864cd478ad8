/*
 * Caps the bytes that can be read from the wrapped stream, tracking the allowance left in
 * remaining. Reads, skips and available are all clamped to that allowance.
 */
package app.messaging2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream
{
	public long markPosition = -1L;
	/**
	 * 1024 * 1024 + 1 gives 1,048,577 bytes.
	 */
	public long remaining = 1024 * 1024 + 1;

	public LimitedInputStream(final InputStream in) {
		super(in);
	}

	@Override
	public int available() throws IOException
	{
		return (int)Math.min(in.available(), remaining);
	}

	@Override
	public synchronized void mark(final int readlimit)
	{
		in.mark(readlimit);
		// Saving the allowance lets reset restore it. For example, marking with 500 left, reading
		// 200, then calling reset brings remaining back to 500.
		markPosition = remaining;
	}

	@Override
	public int read() throws IOException
	{
		if(remaining == 0) return -1;

		final int result = in.read();
		if(result != -1) remaining--;
		return result;
		
	}

	@Override
	public int read(final byte b[], final int off, final int len) throws IOException
	{
		if(remaining == 0) return -1;

        // With len 4096 and 10 bytes left, at most 10 bytes are requested from the inner stream.
        final int toRead = (int) Math.min(len, remaining);
        final int numRead = in.read(b, off, toRead);
        if (numRead != -1) {
            remaining -= numRead;
        }
        return numRead;
	}

	@Override
	public synchronized void reset() throws IOException
	{
		if(!in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        if (markPosition == -1) {
            throw new IOException("Mark not set");
        }

        in.reset();
        remaining = markPosition;
	}

	@Override
	public long skip(final long n) throws IOException
	{
		// Skips are clamped to the allowance and deducted from it in the same way reads are.
		final long toSkip = Math.min(n, remaining);
        final long skipped = in.skip(toSkip);
        remaining -= skipped;
        return skipped;
	}
}
