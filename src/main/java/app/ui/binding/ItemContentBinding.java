/*
 * A binding for a layout whose only view is its root. inflate builds the layout and passes the
 * root to bind, which casts it and stores that one object in both fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ro.torvatro.povesti.desene.app.R;

/**
 * Holds the views of item_content, one thumbnail of the video playlist. The root is the thumbnail.
 */
public final class ItemContentBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView ivContentThumbnail;

    private ItemContentBinding(@NonNull ImageView rootView, @NonNull ImageView ivContentThumbnail) {
        this.rootView = rootView;
        this.ivContentThumbnail = ivContentThumbnail;
    }

    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContentBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_content, parent, false);
        // parent must be non-null here; adding the view separately keeps the returned root as the
        // thumbnail rather than parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContentBinding bind(@NonNull View rootView) {
        // No id lookup is needed, so bind never throws the missing-view error; a root of any other
        // class fails this cast with ClassCastException.
        ImageView ivContentThumbnail = (ImageView) rootView;
        return new ItemContentBinding(ivContentThumbnail, ivContentThumbnail);
    }
}
