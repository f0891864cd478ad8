/*
 * Receives a profile result cast to ProfileData and acts by mode. Mode 0 posts the public profile
 * task and mode 1 stores the profile as the user's own. Any other mode posts the deeplink task.
 */
package app.bridge;

import xyz.welnetec.connect.sdk.NTConnect;

public final class ProfileCallback implements ResultCallback {
    
    public final int mode;
    public final NTConnect connect;
    
    
    public ProfileCallback(NTConnect connect, int mode) {
        this.mode = mode;
        this.connect = connect;
    }
    
    @Override
    public final void accept(Object result) {
    
        int mode = this.mode;
        NTConnect connect = this.connect;
        ProfileData profile = (ProfileData)result;

        switch (mode) {
        case 0:
            connect.mainHandler.post(new ProfileActionTask(connect, profile, 1));
            
            return;
        case 1: {
            if (profile != null) {
                connect.setOwnProfile(profile);
            } else {
                // Mode 1 runs inline rather than posted, and a null result is reported to native
                // code through nativeHandle.
                NTConnect.setProfileFailed(connect.nativeHandle);
            }
            
            return;
        }
        default:
            connect.mainHandler.post(new ProfileActionTask(connect, profile, 0));

            return;
        }
    }
}
