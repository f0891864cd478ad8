/*
 * Mutable profile holder; ProfileActionTask treats an empty deeplink or publicLink as unavailable.
 */
package app.bridge;

public final class ProfileData {
    
    public boolean blockFriends;
    public String accountId;
    public String imageRef;
    public String gameAccountId;
    public String handle;
    public String deeplink;
    public String publicLink;
    
}
