// Stand-in for ExoPlayer's MergingMediaSource: plays the given sources together (media and captions).
package com.google.android.exoplayer2.source;

public final class MergingMediaSource implements MediaSource {
    public final MediaSource[] mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }
}
