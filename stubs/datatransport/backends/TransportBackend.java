// Stand-in for TransportBackend (Google data transport)
package backends;

public interface TransportBackend {
}
