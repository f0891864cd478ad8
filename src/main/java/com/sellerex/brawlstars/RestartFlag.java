package com.sellerex.brawlstars;

/**
 * A restart request for the running game: when set, the game activity recreates itself on its next resume.
 */
public final class RestartFlag {
    public static volatile boolean requested;
}
