// Stand-in for the native side of xyz.welnetec.WildCat (the mod engine, part of the host, not rebuilt).
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import xyz.welnetec.WildCat;

@Implements(WildCat.class)
public class ShadowWildCat {
    /**
     * The start result the engine reports, as JSON, set by a test or the run (-Dengine.wildcat=JSON);
     * null: the engine reports nothing.
     */
    public static volatile String result = System.getProperty("engine.wildcat");

    @Implementation
    protected void nativeStart(boolean lowMemory) {
        Engine.record("WildCat.start", lowMemory);
        String answer = result;
        if (answer != null) {
            new Thread(() -> {
                try {
                    WildCat.onStarted(answer);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }).start();
        }
    }
}
