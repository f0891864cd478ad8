package app.ui;

/**
 * Receives the answer to the notification permission request.
 */
public interface PermissionListener {
    void setPushEnabled(boolean enabled);
}
