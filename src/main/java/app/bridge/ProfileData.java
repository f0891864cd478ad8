package app.bridge;

/**
 * Plain holder for profile fields; the task classes check deeplink and publicLink for emptiness.
 */
public final class ProfileData {
    
    public boolean available;
    public String userId;
    public String name;
    public String avatarUrl;
    public String handle;
    public String deeplink;
    public String publicLink;
    
}
