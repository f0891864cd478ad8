package xyz.welnetec.connect.sdk;

/**
 * A saved account, passed in by native code through NTConnect.setAccounts.
 */
public final class IdAccount {
    public final String supercellId;
    public final String email;
    public final String scidToken;

    public IdAccount(String supercellId, String email, String scidToken) {
        this.supercellId = supercellId;
        this.email = email;
        this.scidToken = scidToken;
    }
}
