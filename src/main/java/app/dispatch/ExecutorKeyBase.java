/*
 * Declares one shared WrappedKey whose transformer selects ExecutorKeyBase instances.
 */
package app.dispatch;

public abstract class ExecutorKeyBase extends c3.a_2
{
	public static final WrappedKey defaultKey = new WrappedKey(c3.b_2.a, ElementTransformer.instance);
}
