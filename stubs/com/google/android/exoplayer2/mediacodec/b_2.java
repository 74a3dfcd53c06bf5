// Stand-in for ExoPlayer's MediaCodecSelector under its minified name b_2: picks the decoders a renderer uses.
package com.google.android.exoplayer2.mediacodec;

public interface b_2 {
}
