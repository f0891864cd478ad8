/*
 * Acts on a fetched profile when run, chosen by kind. Kind 0 follows the profile's deeplink inside
 * the game, and any other kind shows the public profile dialog. In both, a null profile shows a
 * failure toast and an empty link shows its own toast, so only a profile with a non-empty link
 * reaches the action. ProfileCallback creates these tasks and posts them.
 */
package app.bridge;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.dialogs.PublicProfileDialog;
import app.natives.Natives;

import com.sellerex.titan.GameApp;

import welnetec.nulls.brawlstars.R;

import xyz.welnetec.connect.sdk.NTConnect;

public final class ProfileActionTask implements Runnable {
    
    public final int kind;
    public final NTConnect connect;
    public final ProfileData profile;
    
    
    public ProfileActionTask(NTConnect connect, ProfileData profile, int kind) {
        this.kind = kind;
        this.connect = connect;
        this.profile = profile;
    }

    @Override
    public final void run() {
    
        int kind = this.kind;
        ProfileData profile = this.profile;
        NTConnect connect = this.connect;

        switch (kind) {
        case 0: {
            GameApp gameApp = connect.gameApp;

            // A null profile stands for a failed fetch. The link fields are read only after this
            // check, and an empty string counts as not available.
            if(profile == null)
            {
                int messageId = R.string.ntc_profile_failure;
                Toast toast = Toast.makeText(gameApp, messageId, Toast.LENGTH_LONG);
                toast.show();
            }
            
            else if(profile.deeplink.isEmpty())
            {
                int messageId = R.string.ntc_friend_not_available;
                Toast toast = Toast.makeText(gameApp, messageId, Toast.LENGTH_LONG);
                toast.show();
            }

            else
            {
                Log.i("scid_sdk (java)", "Emulating deeplink: " + profile.deeplink);

                Natives natives = gameApp.getNatives();
                String deeplink = profile.deeplink;
                // getClass forces a NullPointerException only if getNatives returned null; the
                // deeplink itself goes through the static GameApp.handleDeeplinkURL.
                natives.getClass();

                GameApp.handleDeeplinkURL(deeplink);
            }

            return;
        }
        default: {
            Activity activity = connect.gameApp;

            if(profile == null)
            {
                int messageId = R.string.ntc_profile_failure;
                Toast toast = Toast.makeText(activity, messageId, Toast.LENGTH_LONG);
                
                toast.show();
            }
            
            else if(profile.publicLink.isEmpty())
            {
                int messageId = R.string.ntc_public_profile_not_set;
                
                Toast toast = Toast.makeText(activity, messageId, Toast.LENGTH_LONG);
                toast.show();
            }
            
            else
            {
                final FragmentManager manager = activity.getFragmentManager();
                final String tag = "publicProfileDialog";

                // Shows nothing when a dialog with this tag is already attached, so a repeated tap
                // doesn't open a second one.
                if(manager.findFragmentByTag(tag) == null)
                {
                    String handle = profile.handle;
                    String link = profile.publicLink;

                    // The dialog receives the handle and link through its arguments Bundle under
                    // the keys "handle" and "link".
                    Bundle arguments = new Bundle();
                    arguments.putCharSequence("handle", handle);
                    arguments.putCharSequence("link", link);

                    PublicProfileDialog publicProfileDialog = new PublicProfileDialog(0);
                    publicProfileDialog.setArguments(arguments);
                    publicProfileDialog.show(manager, tag);
                }
            }
        	
            return;
        }}
    }
}
