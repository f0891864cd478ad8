package udid;

/**
 * The device's open id, once the OpenUDID service has handed it out; null before that.
 */
public final class OpenUdidHolder {
    public static String openUdid;
}
