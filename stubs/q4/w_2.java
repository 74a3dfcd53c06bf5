// Stand-in for ExoPlayer's VideoRendererEventListener (minified w_2): receives the video renderer's events.
package q4;

/**
 * Declares no callbacks, unlike ExoPlayer's listener.
 */
public interface w_2 {
}
