// Stand-in for the default-app lookup of FirebaseApp (Firebase)
package app.firebase;

import com.google.firebase.FirebaseApp;

public final class FirebaseAppProvider {
    public static FirebaseApp getDefault() {
        return FirebaseApp.getInstance();
    }
}
