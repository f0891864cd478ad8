// Stand-in for the ANR watchdog's callback type (Sentry Android), listed with the dispatch names
package dispatch;

public interface WatchdogCallback {
}
