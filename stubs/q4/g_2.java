// Stand-in for ExoPlayer's MediaCodecVideoRenderer (minified g_2): the video renderer.
package q4;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.mediacodec.b_2;

public class g_2 implements Renderer {
    private final Context context;
    private final b_2 mediaCodecSelector;
    private final long allowedJoiningTimeMs;
    private final Handler eventHandler;
    private final w_2 eventListener;
    private final int maxDroppedFramesToNotify;

    public g_2(Context context, b_2 mediaCodecSelector, long allowedJoiningTimeMs, Handler eventHandler,
            w_2 eventListener, int maxDroppedFramesToNotify) {
        this.context = context;
        this.mediaCodecSelector = mediaCodecSelector;
        this.allowedJoiningTimeMs = allowedJoiningTimeMs;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.maxDroppedFramesToNotify = maxDroppedFramesToNotify;
    }

    /** Whether the codec of this name needs the set-output-surface workaround; none is known to here. */
    protected boolean e1(String name) {
        // Always false in this stub; ExoPlayer's renderer answers true for certain devices and
        // codecs that need the workaround.
        return false;
    }
}
