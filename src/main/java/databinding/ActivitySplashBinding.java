/*
 * Binding for the splash layout. inflate builds it with no parent and hands the root to bind,
 * which finds backgroundImage by id or throws an exception naming it, then casts the root to
 * FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ro.torvatro.povesti.desene.app.R;

/**
 * Holds the views of activity_splash.
 */
public final class ActivitySplashBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id = R.id.backgroundImage;
        ImageView backgroundImage = rootView.findViewById(id);
        if (backgroundImage == null) {
            // This throws before the root cast, so a missing image is reported even when the root
            // is not a FrameLayout.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ActivitySplashBinding((FrameLayout) rootView, backgroundImage);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent there is nothing to attach to, so attachToRoot is false and the
        // layout's root view is returned itself.
        return bind(inflater.inflate(R.layout.activity_splash, null, false));
    }
}
