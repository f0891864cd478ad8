// Stand-in for ArrayMap (AndroidX collection, as bundled with Firebase)
package b;

import java.util.HashMap;

public final class b_2 extends HashMap<Object, Object> {
}
