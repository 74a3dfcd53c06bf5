// Stand-in for ExoPlayer's MediaSource: a source of media a player is prepared with.
package com.google.android.exoplayer2.source;

/**
 * Empty here; ExoPlayer's MediaSource declares its prepare and period methods.
 */
public interface MediaSource {
}
