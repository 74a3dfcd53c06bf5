/*
 * View binding for the video screen. inflate builds the layout and hands the root to bind, which
 * looks up each required view by id and builds the holder, or throws an exception that names the
 * first missing id. All fields are final and are set once in the private constructor, so a binding
 * can only be obtained through inflate or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import ro.torvatro.povesti.desene.app.R;
import ro.torvatro.povesti.desene.app.common.ui.view.TorvaTroButton;

/**
 * Holds the views of activity_video. The root is clVideoContainer itself; every other field is
 * required, so bind fails on the first one the layout lacks.
 */
public final class ActivityVideoBinding {
    /**
     * Kept private; getRoot is the only way to reach it, and it is typed as ConstraintLayout so
     * callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TorvaTroButton btnVideoBack;

    @NonNull
    public final TorvaTroButton btnVideoLock;

    @NonNull
    public final TorvaTroButton btnVideoNext;

    @NonNull
    public final TorvaTroButton btnVideoPlayPause;

    @NonNull
    public final TorvaTroButton btnVideoPrevious;

    @NonNull
    public final ConstraintLayout clVideoContainer;

    @NonNull
    public final ImageView ivVideoBackground;

    @NonNull
    public final ImageView ivVideoPlayPause;

    @NonNull
    public final PlayerView pvVideoPlayer;

    @NonNull
    public final RecyclerView rvVideoContent;

    @NonNull
    public final SeekBar sbVideoProgress;

    @NonNull
    public final TextView tvVideoTime;

    /**
     * It is typed as plain View, so a view of any class with this id satisfies the lookup.
     */
    @NonNull
    public final View vVideoTouchOverlay;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument is ever
     * null.
     */
    private ActivityVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull TorvaTroButton btnVideoBack, @NonNull TorvaTroButton btnVideoLock,
            @NonNull TorvaTroButton btnVideoNext, @NonNull TorvaTroButton btnVideoPlayPause,
            @NonNull TorvaTroButton btnVideoPrevious, @NonNull ConstraintLayout clVideoContainer,
            @NonNull ImageView ivVideoBackground, @NonNull ImageView ivVideoPlayPause,
            @NonNull PlayerView pvVideoPlayer, @NonNull RecyclerView rvVideoContent,
            @NonNull SeekBar sbVideoProgress, @NonNull TextView tvVideoTime,
            @NonNull View vVideoTouchOverlay) {
        this.rootView = rootView;
        this.btnVideoBack = btnVideoBack;
        this.btnVideoLock = btnVideoLock;
        this.btnVideoNext = btnVideoNext;
        this.btnVideoPlayPause = btnVideoPlayPause;
        this.btnVideoPrevious = btnVideoPrevious;
        this.clVideoContainer = clVideoContainer;
        this.ivVideoBackground = ivVideoBackground;
        this.ivVideoPlayPause = ivVideoPlayPause;
        this.pvVideoPlayer = pvVideoPlayer;
        this.rvVideoContent = rvVideoContent;
        this.sbVideoProgress = sbVideoProgress;
        this.tvVideoTime = tvVideoTime;
        this.vVideoTouchOverlay = vVideoTouchOverlay;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflater cannot build LayoutParams for the root, so the root's
     * layout_ attributes from the XML are dropped.
     */
    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply the LayoutParams, while the
        // returned view stays the layout's own root instead of parent; the view is then added
        // separately.
        View root = inflater.inflate(R.layout.activity_video, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoBinding bind(@NonNull View rootView) {
        // id holds the last id tried, so the exception names the view that was not found.
        int id;
        // The labeled block works like a goto: any failed lookup breaks out to the throw below,
        // and only the path where every view is found returns from inside the block.
        missingId: {
            id = R.id.btnVideoBack;
            // findViewById searches the whole subtree, so these views can sit at any depth; a view
            // with this id but a different class fails with ClassCastException, not with the
            // missing-view message.
            TorvaTroButton btnVideoBack = rootView.findViewById(id);
            if (btnVideoBack == null) {
                break missingId;
            }

            id = R.id.btnVideoLock;
            TorvaTroButton btnVideoLock = rootView.findViewById(id);
            if (btnVideoLock == null) {
                break missingId;
            }

            id = R.id.btnVideoNext;
            TorvaTroButton btnVideoNext = rootView.findViewById(id);
            if (btnVideoNext == null) {
                break missingId;
            }

            id = R.id.btnVideoPlayPause;
            TorvaTroButton btnVideoPlayPause = rootView.findViewById(id);
            if (btnVideoPlayPause == null) {
                break missingId;
            }

            id = R.id.btnVideoPrevious;
            TorvaTroButton btnVideoPrevious = rootView.findViewById(id);
            if (btnVideoPrevious == null) {
                break missingId;
            }

            // The container is the root itself rather than a lookup result, so this cast throws
            // ClassCastException when the layout's root is not a ConstraintLayout, before the
            // remaining lookups run.
            ConstraintLayout clVideoContainer = (ConstraintLayout) rootView;

            id = R.id.ivVideoBackground;
            ImageView ivVideoBackground = rootView.findViewById(id);
            if (ivVideoBackground == null) {
                break missingId;
            }

            id = R.id.ivVideoPlayPause;
            ImageView ivVideoPlayPause = rootView.findViewById(id);
            if (ivVideoPlayPause == null) {
                break missingId;
            }

            id = R.id.pvVideoPlayer;
            PlayerView pvVideoPlayer = rootView.findViewById(id);
            if (pvVideoPlayer == null) {
                break missingId;
            }

            id = R.id.rvVideoContent;
            RecyclerView rvVideoContent = rootView.findViewById(id);
            if (rvVideoContent == null) {
                break missingId;
            }

            id = R.id.sbVideoProgress;
            SeekBar sbVideoProgress = rootView.findViewById(id);
            if (sbVideoProgress == null) {
                break missingId;
            }

            id = R.id.tvVideoTime;
            TextView tvVideoTime = rootView.findViewById(id);
            if (tvVideoTime == null) {
                break missingId;
            }

            id = R.id.vVideoTouchOverlay;
            View vVideoTouchOverlay = rootView.findViewById(id);
            if (vVideoTouchOverlay == null) {
                break missingId;
            }

            // The root is cast a second time here for the rootView field; it is the same object as
            // clVideoContainer.
            return new ActivityVideoBinding((ConstraintLayout) rootView, btnVideoBack, btnVideoLock,
                    btnVideoNext, btnVideoPlayPause, btnVideoPrevious, clVideoContainer, ivVideoBackground,
                    ivVideoPlayPause, pvVideoPlayer, rvVideoContent, sbVideoProgress, tvVideoTime,
                    vVideoTouchOverlay);
        }
        // getResourceName renders the id as package:type/entry, for example a name ending in
        // id/tvVideoTime, for use in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException that carries the resource name, so
        // no binding with a null field is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
