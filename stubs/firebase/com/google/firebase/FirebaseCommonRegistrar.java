// Stand-in for FirebaseCommonRegistrar (Firebase common)
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    /** Installer name made safe for a user-agent value. */
    public static String a(String installer) {
        return installer.replace(' ', '_').replace('/', '_');
    }
}
