// Stand-in for ExoPlayer's Renderer: what a RenderersFactory hands to the player.
package com.google.android.exoplayer2;

/**
 * Empty here; ExoPlayer's Renderer declares lifecycle and render methods.
 */
public interface Renderer {
}
