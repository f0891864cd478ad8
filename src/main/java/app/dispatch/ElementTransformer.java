/*
 * Singleton function that returns its argument when that argument is an ExecutorKeyBase and
 * returns null for anything else.
 */
package app.dispatch;

import j3.l_2;
import k3.e;

public final class ElementTransformer extends e implements l_2
{
	public static final ElementTransformer instance = new ElementTransformer();

	@Override
	public Object b(Object reference)
	{
		c3.a_2 t = (c3.a_2)reference;
		if(t instanceof ExecutorKeyBase) {
			return (ExecutorKeyBase)t;
		}

		return null;
	}
}
