/*
 * Four shared factories, one per index, each fetch an Executor from the ModificationAssets
 * container. The lookup key pairs a marker class with Executor.class, and the result is wrapped in
 * an ExecutorDispatcher.
 */
package app.executor;

import a1.f;
import a1.w_2;

import app.dispatch.ExecutorDispatcher;
import app.messaging2.ModificationAssets;

import java.util.concurrent.Executor;

import z0.a_2;
import z0.b_2;
import z0.c_2;
import z0.d_2;

public final class ExecutorFactory implements f
{
	public static final ExecutorFactory lightweightFactory = new ExecutorFactory(0);
	public static final ExecutorFactory backgroundFactory = new ExecutorFactory(1);
	public static final ExecutorFactory blockingFactory = new ExecutorFactory(2);
	public static final ExecutorFactory uiFactory = new ExecutorFactory(3);

	public final int index;

	public ExecutorFactory(int index)
	{
		this.index = index;
	}

	@Override
	public Object f(ModificationAssets c)
	{
		final Executor base;
		// Index 0 uses a_2, index 1 uses c_2 and index 2 uses b_2. Any other index, including 3,
		// uses d_2. Indexes 1 and 2 do not follow letter order.
		switch(index) {
		case 0:
			base = (Executor)c.get(new w_2(a_2.class, Executor.class));
			break;

		case 1:
			base = (Executor)c.get(new w_2(c_2.class, Executor.class));
			break;

		case 2:
			base = (Executor)c.get(new w_2(b_2.class, Executor.class));
			break;

		default:
			base = (Executor)c.get(new w_2(d_2.class, Executor.class));
			break;
		}

		return new ExecutorDispatcher(base);
	}
}
