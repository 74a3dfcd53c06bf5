/*
 * Binds the content_item layout to typed fields: a card, a thumbnail image, a bottom image, a
 * status button, name and progress texts, and a circular progress indicator with its background
 * and Group. bind looks up the nine views by id in order and throws an exception naming the first
 * one it cannot find. inflate creates the layout and hands its root to bind, and the root must be
 * a ConstraintLayout for the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.card.MaterialCardView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import ro.torvatro.povesti.desene.app.R;
import ro.torvatro.povesti.desene.app.common.ui.view.TorvaTroButton;

public final class ContentItemBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CircularProgressBar cpProgressIndicator;

    /**
     * This is a ConstraintLayout Group, which applies visibility to the views it references rather
     * than drawing anything. Its layout id is gProgress, not the field name, so searching the XML
     * for progressGroup will not find it.
     */
    @NonNull
    public final Group progressGroup;

    @NonNull
    public final ImageView ivContentBottom;

    @NonNull
    public final TorvaTroButton ivContentStatus;

    @NonNull
    public final ImageView ivContentThumbnail;

    @NonNull
    public final ImageView ivProgressBackground;

    @NonNull
    public final MaterialCardView mcvContentItem;

    @NonNull
    public final TextView tvContentName;

    @NonNull
    public final TextView tvProgress;

    /**
     * The constructor is private, so every instance comes from bind and holds non-null views.
     */
    private ContentItemBinding(@NonNull ConstraintLayout rootView,
                               @NonNull CircularProgressBar cpProgressIndicator,
                               @NonNull Group progressGroup, @NonNull ImageView ivContentBottom,
                               @NonNull TorvaTroButton ivContentStatus, @NonNull ImageView ivContentThumbnail,
                               @NonNull ImageView ivProgressBackground,
                               @NonNull MaterialCardView mcvContentItem, @NonNull TextView tvContentName,
                               @NonNull TextView tvProgress) {
        this.rootView = rootView;
        this.cpProgressIndicator = cpProgressIndicator;
        this.progressGroup = progressGroup;
        this.ivContentBottom = ivContentBottom;
        this.ivContentStatus = ivContentStatus;
        this.ivContentThumbnail = ivContentThumbnail;
        this.ivProgressBackground = ivProgressBackground;
        this.mcvContentItem = mcvContentItem;
        this.tvContentName = tvContentName;
        this.tvProgress = tvProgress;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentItemBinding bind(@NonNull View rootView) {
        // This is reassigned before every lookup, so after a break it still holds the id that
        // returned null.
        int id;
        missingId: {
            id = R.id.cpProgressIndicator;
            CircularProgressBar cpProgressIndicator = rootView.findViewById(id);
            if (cpProgressIndicator == null) {
                // Each null check leaves the labeled block on the first failure, so the remaining
                // lookups are skipped.
                break missingId;
            }

            // The lookup uses gProgress, so an error from this step names gProgress, not
            // progressGroup.
            id = R.id.gProgress;
            Group progressGroup = rootView.findViewById(id);
            if (progressGroup == null) {
                break missingId;
            }

            id = R.id.ivContentBottom;
            ImageView ivContentBottom = rootView.findViewById(id);
            if (ivContentBottom == null) {
                break missingId;
            }

            // Despite the iv prefix, this view is cast to TorvaTroButton. Any other view type in
            // the layout fails with ClassCastException.
            id = R.id.ivContentStatus;
            TorvaTroButton ivContentStatus = rootView.findViewById(id);
            if (ivContentStatus == null) {
                break missingId;
            }

            id = R.id.ivContentThumbnail;
            ImageView ivContentThumbnail = rootView.findViewById(id);
            if (ivContentThumbnail == null) {
                break missingId;
            }

            id = R.id.ivProgressBackground;
            ImageView ivProgressBackground = rootView.findViewById(id);
            if (ivProgressBackground == null) {
                break missingId;
            }

            id = R.id.mcvContentItem;
            MaterialCardView mcvContentItem = rootView.findViewById(id);
            if (mcvContentItem == null) {
                break missingId;
            }

            id = R.id.tvContentName;
            TextView tvContentName = rootView.findViewById(id);
            if (tvContentName == null) {
                break missingId;
            }

            id = R.id.tvProgress;
            TextView tvProgress = rootView.findViewById(id);
            if (tvProgress == null) {
                break missingId;
            }

            // The unchecked cast runs only after all nine views are found, so a wrong root type
            // shows up as ClassCastException rather than as a missing-view error.
            return new ContentItemBinding((ConstraintLayout) rootView, cpProgressIndicator,
                    progressGroup, ivContentBottom, ivContentStatus, ivContentThumbnail,
                    ivProgressBackground, mcvContentItem, tvContentName, tvProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed prefix with the package:type/entry form from
        // getResourceName. For a missing tvProgress, it ends in id/tvProgress.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContentItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the item layout parameters from that
        // parent. addView runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.content_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
