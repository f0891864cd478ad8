// Stand-in for the native side of com.sellerex.titan.VirtualKeyboardHandler (the engine, not rebuilt).
package engine;

import com.sellerex.titan.VirtualKeyboardHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VirtualKeyboardHandler.class)
public class ShadowVirtualKeyboardHandler {
    /** The engine's fonts: asset path by the name the app asks for, as a run sets them. */
    public static final Map<String, String> fontPaths = new ConcurrentHashMap<>();

    @Implementation
    protected static String getFontPath(String name) {
        Engine.record("getFontPath", name);
        return name == null ? null : fontPaths.get(name);
    }

    @Implementation
    protected static void inputKeyboardDismissed() {
        Engine.record("inputKeyboardDismissed");
    }

    @Implementation
    protected static void inputTextChanged(String text) {
        Engine.record("inputTextChanged", text);
    }

    @Implementation
    protected static void inputSelectionChanged(int start, int length) {
        Engine.record("inputSelectionChanged", start, length);
    }

    @Implementation
    protected static void keyboardSizeChanged(float offset, float width) {
        Engine.record("keyboardSizeChanged", offset, width);
    }

    @Implementation
    protected static void inputOkPressed() {
        Engine.record("inputOkPressed");
    }

    @Implementation
    protected static void inputEscPressed() {
        Engine.record("inputEscPressed");
    }
}
