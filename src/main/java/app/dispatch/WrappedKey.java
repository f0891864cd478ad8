package app.dispatch;

import j3.l_2;

/**
 * Equality is plain object identity, since equals is not overridden.
 */
public final class WrappedKey implements c3.c_2
{
	public final c3.c_2 baseKey;

	public WrappedKey(c3.c_2 baseKey, l_2 r)
	{
		// Nested keys are unwrapped so the stored base key is never itself a WrappedKey.
		this.baseKey = baseKey instanceof WrappedKey ? ((WrappedKey)baseKey).baseKey : baseKey;
	}
}
