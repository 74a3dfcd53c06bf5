// Stand-in for ExoPlayer's PlayerView: holds the player it shows, a video surface and a subtitle view.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import g3.v0_2;

public class PlayerView extends FrameLayout {
    private final SurfaceView videoSurfaceView;
    private final View subtitleView;
    private boolean useController = true;
    private v0_2 player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoSurfaceView = new SurfaceView(context);
        subtitleView = new View(context);
        addView(videoSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getVideoSurfaceView() {
        return videoSurfaceView;
    }

    public View getSubtitleView() {
        return subtitleView;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setPlayer(v0_2 player) {
        // Only stores the player, unlike ExoPlayer's PlayerView, which also connects the player's
        // video and captions to its surface and subtitle view.
        this.player = player;
    }

    public v0_2 getPlayer() {
        return player;
    }
}
