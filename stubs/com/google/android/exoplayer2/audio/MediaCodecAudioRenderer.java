// Stand-in for ExoPlayer's MediaCodecAudioRenderer: the audio renderer, decoding with the codecs the selector picks.
package com.google.android.exoplayer2.audio;

import android.content.Context;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

public class MediaCodecAudioRenderer implements Renderer {
    private final Context context;
    private final MediaCodecSelector mediaCodecSelector;

    /**
     * Only keeps its arguments and decodes no audio, unlike ExoPlayer's renderer.
     */
    public MediaCodecAudioRenderer(Context context, MediaCodecSelector mediaCodecSelector) {
        this.context = context;
        this.mediaCodecSelector = mediaCodecSelector;
    }
}
