// Stand-in for ExoPlayer's RenderersFactory: builds the player's renderers for its event handler and outputs.
package com.google.android.exoplayer2;

import android.os.Handler;

import q4.w_2;

public interface RenderersFactory {
    Renderer[] createRenderers(Handler eventHandler, w_2 videoListener, Object audioListener,
            Object textOutput, Object metadataOutput, Object drmSessionManager);
}
