package com.sellerex.titan;

/**
 * Device facts read once at start, for the engine's helpers.
 */
public abstract class ApplicationUtilBase {
    /** Total memory in megabytes, set when the game activity starts. */
    public static int cachedTotalMemory;
}
