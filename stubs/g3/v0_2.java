// Stand-in for ExoPlayer's Player (minified v0_2) and its EventListener (a_2).
package g3;

public interface v0_2 {
    interface a_2 {
        /** onPlayerStateChanged(playWhenReady, playbackState) */
        void e(boolean playWhenReady, int playbackState);
    }
}
