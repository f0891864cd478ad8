package xyz.welnetec.connect.sdk;

/**
 * The game's settings for the connect SDK, made by native code (NTConnect.getConfig).
 */
public final class IdConfiguration {
    public final String game;
    public final String gameAccountToken;
    public final String language;
    public final String environment;
    public final String playerId;

    public IdConfiguration(String game, String gameAccountToken, String language, String environment, String playerId) {
        this.game = game;
        this.gameAccountToken = gameAccountToken;
        this.language = language;
        this.environment = environment;
        this.playerId = playerId;
    }

    /** The game account id of the player, or null while the game does not know it. */
    public String getPlayerId() {
        return playerId == null || playerId.isEmpty() ? null : playerId;
    }
}
