// Stand-in for ExoPlayer's TextRenderer (minified k_2): renders captions to a text output on a looper.
package c4;

import android.os.Looper;

import com.google.android.exoplayer2.Renderer;

public final class k_2 implements Renderer {
    private final Object output;
    private final Looper outputLooper;

    public k_2(Object output, Looper outputLooper) {
        this.output = output;
        this.outputLooper = outputLooper;
    }
}
