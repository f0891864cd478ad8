package xyz.welnetec.connect.sdk;

/**
 * The active account's token and its expiration time, as NTConnect.getSessionToken returns them.
 */
public final class IdResultSessionToken {
    public final String token;
    public final long expirationTime;

    public IdResultSessionToken(String token, long expirationTime) {
        this.token = token;
        this.expirationTime = expirationTime;
    }
}
