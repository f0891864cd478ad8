// Stand-in for ClientHealthMetricsStore (Google data transport)
package store;

public class LocalStore {
}
