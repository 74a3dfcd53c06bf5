// Stand-in for ExoPlayer's SimpleExoPlayer (minified e1_2) and its Builder (b_2): keeps the prepared
// source, play state, position and duration, and tells its listeners the playback state.
package g3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class e1_2 implements v0_2 {
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;
    private static final long TIME_UNSET = -9223372036854775807L;

    private final Renderer[] renderers;
    private final List<v0_2.a_2> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long positionMs;
    private long positionAtMs; // elapsedRealtime when positionMs was last taken
    private long durationMs = TIME_UNSET;

    private e1_2(Renderer[] renderers) {
        this.renderers = renderers;
    }

    public static final class b_2 {
        private final Context context;
        private final RenderersFactory renderersFactory;

        public b_2(Context context, RenderersFactory renderersFactory) {
            this.context = context;
            this.renderersFactory = renderersFactory;
        }

        /** build() */
        public e1_2 a() {
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            return new e1_2(renderersFactory.createRenderers(new Handler(looper), null, null, null, null, null));
        }
    }

    private boolean advancing() {
        return playWhenReady && playbackState == STATE_READY;
    }

    /** Folds the time played so far into positionMs. */
    private void takePosition() {
        positionMs = S();
        positionAtMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        playbackState = state;
        for (v0_2.a_2 listener : listeners) listener.e(playWhenReady, state);
    }

    /** prepare(mediaSource, resetPosition, resetState) */
    public void z0(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        // Prepare goes straight to STATE_READY here; ExoPlayer first reports STATE_BUFFERING (2)
        // while the source loads.
        takePosition();
        this.mediaSource = mediaSource;
        if (resetPosition) positionMs = 0;
        if (resetState) durationMs = TIME_UNSET;
        setState(STATE_READY);
    }

    /** setPlayWhenReady(playWhenReady) */
    public void a(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        takePosition();
        this.playWhenReady = playWhenReady;
        setState(playbackState);
    }

    /** seekTo(positionMs) */
    public void Y(long positionMs) {
        // There is no buffering state after a seek here; ExoPlayer reports STATE_BUFFERING until
        // data at the new position is ready.
        takePosition();
        this.positionMs = positionMs;
        if (playbackState == STATE_ENDED) setState(STATE_READY);
    }

    /** getCurrentPosition() */
    public long S() {
        // Position advances with the wall clock here, not with rendered media as in ExoPlayer.
        long position = advancing() ? positionMs + SystemClock.elapsedRealtime() - positionAtMs : positionMs;
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    /** getDuration(): TIME_UNSET until the media's end has been reached. */
    public long I() {
        // ExoPlayer knows the duration once the timeline is prepared; this stub learns it only at
        // the end.
        return durationMs;
    }

    /** addListener(listener) */
    public void u(v0_2.a_2 listener) {
        listeners.add(listener);
    }

    /** release() */
    public void A0() {
        takePosition();
        listeners.clear();
        mediaSource = null;
        playbackState = STATE_IDLE;
    }

    /** The renderers reached the end of the media: the duration is now known and playback ends. */
    public void signalEndOfStream() {
        if (playbackState != STATE_READY) return;
        takePosition();
        durationMs = positionMs;
        setState(STATE_ENDED);
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }
}
