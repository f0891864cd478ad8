// Test setting: lets TabHost run the framework's own code instead of Robolectric's ShadowTabHost,
// which keeps tabs in a list and never shows a tab's content or indicator.
package widgets;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
