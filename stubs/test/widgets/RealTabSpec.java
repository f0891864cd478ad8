// Test setting: lets TabHost.TabSpec keep its indicator and content itself (see RealTabHost).
package widgets;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
