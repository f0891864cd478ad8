// Stand-in for the Usercentrics consent SDK bridge (Usercentrics)
package com.sellerex.titan.usercentrics;

public class UsercentricsSDK {
    /** Reports the user's consent; this stand-in keeps nothing. */
    public void gotConsent(String message, boolean analytics, boolean marketing) {
    }
}
