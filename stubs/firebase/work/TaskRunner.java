// Stand-in for an executor type (Firebase Cloud Messaging)
package work;

public interface TaskRunner {
}
