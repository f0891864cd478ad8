// Stand-in for SynchronizationException (Google data transport)
package guard;

public class GuardException extends RuntimeException {
    public GuardException(String message) {
        super(message);
    }
}
