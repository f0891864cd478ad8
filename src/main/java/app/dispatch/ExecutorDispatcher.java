/*
 * Wraps an Executor so it can act as an ExecutorKeyBase element, and close shuts the executor down
 * when it is an ExecutorService. Equality and hashing use the identity of the wrapped executor, so
 * two dispatchers over the same executor are equal.
 */
package app.dispatch;

import java.io.Closeable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Wraps {@link java.util.concurrent.Executor} with {@link ExecutorDispatcher}.
 */
public final class ExecutorDispatcher extends ExecutorKeyBase implements Closeable
{
	public final Executor executor;

	public ExecutorDispatcher(final Executor executor) {
		this.executor = executor;

		final var setRemoveOnCancelPolicyMethod = s3.a_2.a;

		try {
			ScheduledThreadPoolExecutor s;

			if(executor instanceof ScheduledThreadPoolExecutor) {
				s = (ScheduledThreadPoolExecutor)executor;
			} else {
				s = null;
			}

			// The value is invoked with true only when the executor is a
			// ScheduledThreadPoolExecutor and the value is non-null. Any Throwable is swallowed,
			// so this step never makes construction fail.
			if(s != null && setRemoveOnCancelPolicyMethod != null) {
				setRemoveOnCancelPolicyMethod.invoke(s, Boolean.TRUE);
			}
		} catch(Throwable t) {}
	}

	@Override
	public void close()
	{
		ExecutorService e;

		Executor executor = this.executor;
		if(executor instanceof ExecutorService) {
			e = (ExecutorService)executor;
		} else {
			e = null;
		}

		// Executors that are not an ExecutorService are left running, and close does nothing for
		// them.
		if(e != null) e.shutdown();
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof ExecutorDispatcher && ((ExecutorDispatcher)obj).executor == executor;
	}

	@Override
	public int hashCode()
	{
		return System.identityHashCode(executor);
	}

	@Override
	public String toString()
	{
		return executor.toString();
	}
}
