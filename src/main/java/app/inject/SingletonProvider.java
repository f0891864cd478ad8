/*
 * Caches a delegate's result using double-checked locking. The first get calls the delegate,
 * stores the result and drops the delegate.
 */
package app.inject;

public final class SingletonProvider implements z2.a_2
{
	public static final Object UNINITIALIZED = new Object();

	public volatile Object instance;

	public volatile ProviderFactory delegate;

	public static z2.a_2 of(ProviderFactory delegate)
	{
		// A provider that is already a SingletonProvider is returned as is, so it is not cached
		// twice.
		if((Object)delegate instanceof SingletonProvider) {
			return delegate;
		}

		SingletonProvider provider = new SingletonProvider();
		provider.instance = UNINITIALIZED;
		provider.delegate = delegate;
		return provider;
	}

	@Override
	public Object get()
	{
		Object result = instance;
		if(result == UNINITIALIZED) {
			synchronized(this) {
				result = instance;
				if(result == UNINITIALIZED) {
					result = delegate.get();

					Object lastResult = instance;
					// A reentrant call on the same thread may already have stored a value. A
					// different value is reported as a circular dependency, while an identical one
					// is accepted.
					if(lastResult != UNINITIALIZED && lastResult != result) {
						throw new IllegalStateException("Scoped provider was invoked recursively returning "
								+ "different results: " + lastResult + " & " + result + ". This is likely due "
								+ "to a circular dependency.");
					}

					instance = result;

					// Once instance is set it is never UNINITIALIZED again, so delegate is not
					// read afterwards.
					delegate = null;
				}
			}
		}
		return result;
	}
}
