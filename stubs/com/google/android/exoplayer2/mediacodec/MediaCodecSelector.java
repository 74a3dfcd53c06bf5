// Stand-in for ExoPlayer's MediaCodecSelector (the same selector as the minified b_2) with its DEFAULT selector.
package com.google.android.exoplayer2.mediacodec;

public interface MediaCodecSelector extends b_2 {
    /**
     * Selects no codecs, unlike ExoPlayer's DEFAULT, which asks MediaCodecUtil.
     */
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
