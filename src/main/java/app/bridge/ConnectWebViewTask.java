/*
 * Performs one step of the connect web window when run, chosen by kind, using views stored on the
 * NTConnect object. The default kind builds the window. It inflates the layout hidden, adds it to
 * the activity window, enables JavaScript and DOM storage, wires the close button to hide the
 * window, and stores the container, web view and status text on connect, where the other kinds
 * read them. Kind 4 starts a load behind a loading notice, 0 reveals the page, 5 changes the
 * notice when loading is slow, and 1 blanks and detaches the window.
 */
package app.bridge;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dialogs.QrScanDialog;

import welnetec.nulls.brawlstars.R;

import xyz.welnetec.connect.sdk.NTConnect;

public final class ConnectWebViewTask implements Runnable {
    
    public final int kind;
    public final NTConnect connect;
    
    
    public ConnectWebViewTask(NTConnect connect, int kind) {
        this.kind = kind;
        this.connect = connect;
    }

    @Override
    public final void run() {
    
        int kind = this.kind;

        NTConnect connect = this.connect;

        switch (kind) {
        case 0: {
            // Reverses kind 4 by hiding the notice and making the web view fully opaque again.
            int gone = View.GONE;

            TextView statusView = connect.statusView;
            statusView.setVisibility(gone);
            
            float opaque = 1F;
            WebView webView = connect.webView;
            webView.setAlpha(opaque);
        	
            return;
        }
        case 1: {
            // Loading about:blank drops the current page before the container is detached; a
            // container whose parent is not a ViewGroup stays where it is.
            String blankUrl = "about:blank";
            connect.webView.loadUrl(blankUrl);
        	
            ViewParent parent = connect.webContainer.getParent();

            if(parent instanceof ViewGroup)
            {
                ((ViewGroup) parent).removeView(connect.webContainer);
            }
        	
            return;
        }
        case 2: {

            connect.hideWindow();
        	
            return;
        }
        case 3: {
            FragmentManager manager = connect.gameApp.getFragmentManager();

            String tag = "scanQrCodeDialog";
            Fragment existing = manager.findFragmentByTag(tag);

            // A new dialog is shown only when none with this tag is attached, so repeated runs
            // don't stack dialogs.
            if(existing == null)
            {
                QrScanDialog dialog = new QrScanDialog(0);
                dialog.show(manager, tag);
            }
        	
            return;
        }
        case 4: {
            // The page stays invisible at alpha 0 while it loads, with the notice shown, until
            // kind 0 sets alpha back to 1.
            float transparent = 0F;
            WebView webView = connect.webView;
            webView.setAlpha(transparent);
        	
            String url = NTConnect.webViewUrl;
            connect.webView.loadUrl(url);
        	
            FrameLayout container = connect.webContainer;
            int visible = View.VISIBLE;
        	
            container.setVisibility(visible);
        	
            TextView statusView = connect.statusView;
            statusView.setVisibility(visible);
        	
            int loadingText = R.string.ntc_loading;
        	
            connect.statusView.setText(loadingText);
        	
            return;
        }
        case 5: {

            TextView statusView = connect.statusView;
            int visibility = statusView.getVisibility();
            
            // Does nothing once the notice is hidden, for example after kind 0 has run.
            if(visibility != View.VISIBLE)
                return;
            
            int progress = connect.webView.getProgress();

            // getProgress runs from 0 to 100, so any value below 100 means the page is still
            // loading.
            if(progress < 100)
            {
                int tooLongText = R.string.ntc_loading_too_long;
                connect.statusView.setText(tooLongText);
            }
        	
            return;

        }
        default: {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            Activity activity = connect.gameApp;

            FrameLayout layout = (FrameLayout) activity.getLayoutInflater()
                    .inflate(R.layout.nulls_connect_layout, null);
            // Starts hidden; kind 4 makes it visible.
            layout.setVisibility(View.GONE);
            activity.getWindow().addContentView(layout, params);

            WebView webView = layout.findViewById(R.id.nulls_connect_web_view);
            TextView notice = layout.findViewById(R.id.nulls_connect_notice);

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);

            // ConnectClickListener kind 0 calls connect.hideWindow on click.
            layout.findViewById(R.id.nulls_connect_button_close).setOnClickListener(new ConnectClickListener(0, connect));

            connect.webContainer = layout;
            connect.webView = webView;
            connect.statusView = notice;

            webView.setWebViewClient(new WebViewBridge(connect));
            return;
        }}
    
    }
}
