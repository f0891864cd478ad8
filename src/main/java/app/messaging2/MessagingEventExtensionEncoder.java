package app.messaging2;

/**
 * Implements the encoder interface, but every call to a throws, so nothing is encoded.
 */
public final class MessagingEventExtensionEncoder implements e1.d_2
{
	public static final MessagingEventExtensionEncoder instance = new MessagingEventExtensionEncoder();

	@Override
	public void a(final Object extensionObjectIn, final Object writerIn)
	{
		// Rejects every input: null with a NullPointerException, anything else with a ClassCastException.
		extensionObjectIn.getClass();
		throw new ClassCastException();
	}

	static {
		e1.c_2.a("messagingClientEventExtension");
	}
}
