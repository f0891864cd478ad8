/*
 * Routes a view click to one of five actions chosen by kind, casting target to the type that
 * action needs. Kind 0 hides the connect window, 1 finishes the install activity, 2 toggles a
 * compound button and 3 opens a link's URL. Any other value, negatives included, asks the
 * preferences fragment to pick a document tree. A kind that does not match its target fails with
 * ClassCastException when the click happens, not at construction.
 */
package app.bridge;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;

import app.preferences.LinkItem;
import app.preferences.PreferencesFragment;

import welnetec.nulls.mods.activity.InstallModificationActivity;

import xyz.welnetec.connect.sdk.NTConnect;

public final class ConnectClickListener implements View.OnClickListener {
    
    /**
     * Selects the branch in onClick, and target must be of the type that branch casts to.
     */
    public final int kind;
    public final Object target;
    
    
    public ConnectClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
    
        int kind = this.kind;
        Object target = this.target;

        switch (kind) {
        case 0: {
            NTConnect connect = (NTConnect) target;
            
            connect.hideWindow();
            
            return;
        }
        case 1: {
            Activity activity = (InstallModificationActivity) target;

            activity.finish();
        	
            return;
        }
        case 2: {
            CompoundButton button = (CompoundButton) target;
            
            button.toggle();
        	
            return;
        }
        case 3: {
            LinkItem link = (LinkItem) target;

            String url = link.url;
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // Uses the clicked view's context, so this branch needs no stored activity reference.
            Context context = view.getContext();
            context.startActivity(intent);
        	
            return;
        }
        default: {
            Fragment fragment = (PreferencesFragment) target;

            // getClass throws NullPointerException here if target is null, before any intent is
            // built.
            fragment.getClass();
            
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // The chosen tree comes back through the fragment's onActivityResult, tagged with
            // PreferencesFragment.requestCode.
            fragment.startActivityForResult(intent, PreferencesFragment.requestCode);
        	
            return;
        }}
        
    }
}
