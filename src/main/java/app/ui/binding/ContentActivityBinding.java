/*
 * Binds the content_activity layout to typed fields for its buttons, images, progress bar, cast
 * mini-controller stub, message text and pager. inflate builds the layout, and bind fetches nine
 * views by id in a fixed order, throwing for the first one absent. The root itself fills both
 * contentLayout and rootView. The one-argument inflate has no parent and never attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager2.widget.ViewPager2;

import ro.torvatro.povesti.desene.app.R;
import ro.torvatro.povesti.desene.app.common.ui.view.TorvaTroButton;

public final class ContentActivityBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MediaRouteButton btnContentBroadcast;

    @NonNull
    public final TorvaTroButton btnContentLanguage;

    @NonNull
    public final TorvaTroButton btnSettings;

    /**
     * This is the same object as rootView, since bind assigns the root to both. It is public,
     * while rootView is reachable only through getRoot.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView ivContentBackground;

    @NonNull
    public final ImageView ivContentLogo;

    @NonNull
    public final ContentLoadingProgressBar pbProgress;

    /**
     * ViewStub removes itself from its parent when it is inflated, so after that this field points
     * to a detached stub.
     */
    @NonNull
    public final ViewStub stubCastMiniController;

    @NonNull
    public final TextView tvMessages;

    @NonNull
    public final ViewPager2 vpContent;

    private ContentActivityBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull MediaRouteButton btnContentBroadcast,
                                   @NonNull TorvaTroButton btnContentLanguage,
                                   @NonNull TorvaTroButton btnSettings,
                                   @NonNull ConstraintLayout contentLayout,
                                   @NonNull ImageView ivContentBackground,
                                   @NonNull ImageView ivContentLogo,
                                   @NonNull ContentLoadingProgressBar pbProgress,
                                   @NonNull ViewStub stubCastMiniController, @NonNull TextView tvMessages,
                                   @NonNull ViewPager2 vpContent) {
        this.rootView = rootView;
        this.btnContentBroadcast = btnContentBroadcast;
        this.btnContentLanguage = btnContentLanguage;
        this.btnSettings = btnSettings;
        this.contentLayout = contentLayout;
        this.ivContentBackground = ivContentBackground;
        this.ivContentLogo = ivContentLogo;
        this.pbProgress = pbProgress;
        this.stubCastMiniController = stubCastMiniController;
        this.tvMessages = tvMessages;
        this.vpContent = vpContent;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentActivityBinding bind(@NonNull View rootView) {
        // This is updated before each lookup, so the error after the block reports the view that
        // failed.
        int id;
        missingId: {
            id = R.id.btnContentBroadcast;
            MediaRouteButton btnContentBroadcast = rootView.findViewById(id);
            if (btnContentBroadcast == null) {
                break missingId;
            }

            id = R.id.btnContentLanguage;
            TorvaTroButton btnContentLanguage = rootView.findViewById(id);
            if (btnContentLanguage == null) {
                break missingId;
            }

            id = R.id.btnSettings;
            TorvaTroButton btnSettings = rootView.findViewById(id);
            if (btnSettings == null) {
                break missingId;
            }

            // The root doubles as contentLayout, so no lookup is needed. If the root is some other
            // type, this unchecked cast throws ClassCastException here, after the three button
            // lookups have passed.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.ivContentBackground;
            ImageView ivContentBackground = rootView.findViewById(id);
            if (ivContentBackground == null) {
                break missingId;
            }

            id = R.id.ivContentLogo;
            ImageView ivContentLogo = rootView.findViewById(id);
            if (ivContentLogo == null) {
                break missingId;
            }

            id = R.id.pbProgress;
            ContentLoadingProgressBar pbProgress = rootView.findViewById(id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.stubCastMiniController;
            ViewStub stubCastMiniController = rootView.findViewById(id);
            if (stubCastMiniController == null) {
                break missingId;
            }

            id = R.id.tvMessages;
            TextView tvMessages = rootView.findViewById(id);
            if (tvMessages == null) {
                break missingId;
            }

            // The pager is the last lookup, so an error naming vpContent means every earlier view
            // was found.
            id = R.id.vpContent;
            ViewPager2 vpContent = rootView.findViewById(id);
            if (vpContent == null) {
                break missingId;
            }

            return new ContentActivityBinding((ConstraintLayout) rootView, btnContentBroadcast,
                    btnContentLanguage, btnSettings, contentLayout, ivContentBackground, ivContentLogo,
                    pbProgress, stubCastMiniController, tvMessages, vpContent);
        }
        // For example, if btnSettings is absent, id still holds R.id.btnSettings and the message
        // ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContentActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. The root's layout_ attributes from XML are
        // therefore not turned into layout parameters until the root is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout parameters for
        // the root without adding it. The explicit addView below attaches the root only when
        // asked.
        View root = inflater.inflate(R.layout.content_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
