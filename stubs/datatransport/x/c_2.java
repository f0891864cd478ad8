// Stand-in for EventStore (Google data transport)
package x;

public interface c_2 {
}
