// Stand-in for the Sentry replay recorder config (Sentry SDK).
package io.sentry.android.replay;

public class w_2 {
    public final int a;
    public final int b;
    public final float c;
    public final float d;
    public final int e;
    public final int f;

    public w_2(int width, int height, float scaleX, float scaleY, int frameRate, int bitRate) {
        this.a = width;
        this.b = height;
        this.c = scaleX;
        this.d = scaleY;
        this.e = frameRate;
        this.f = bitRate;
    }
}
