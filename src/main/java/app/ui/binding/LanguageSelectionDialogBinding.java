/*
 * Exposes the language_selection_dialog layout's exit button, progress bar, language list and
 * title as typed fields. bind finds the four views by id, throws NullPointerException naming the
 * first one missing, and casts the root to ConstraintLayout. inflate creates the tree and passes
 * its root to bind. The NonNull and Nullable annotations are fully qualified because
 * androidx.annotation is not imported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import ro.torvatro.povesti.desene.app.R;

public final class LanguageSelectionDialogBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;
    @androidx.annotation.NonNull
    public final ImageButton ivLanguageDialogExit;

    /**
     * ContentActivityBinding also has a view named pbProgress, but findViewById searches only this
     * root, so the two do not clash.
     */
    @androidx.annotation.NonNull
    public final ContentLoadingProgressBar pbProgress;

    @androidx.annotation.NonNull
    public final RecyclerView rvLanguages;

    @androidx.annotation.NonNull
    public final TextView tvLanguageDialogTitle;

    private LanguageSelectionDialogBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                           @androidx.annotation.NonNull ImageButton ivLanguageDialogExit,
                                           @androidx.annotation.NonNull ContentLoadingProgressBar pbProgress,
                                           @androidx.annotation.NonNull RecyclerView rvLanguages,
                                           @androidx.annotation.NonNull TextView tvLanguageDialogTitle) {
        this.rootView = rootView;
        this.ivLanguageDialogExit = ivLanguageDialogExit;
        this.pbProgress = pbProgress;
        this.rvLanguages = rvLanguages;
        this.tvLanguageDialogTitle = tvLanguageDialogTitle;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LanguageSelectionDialogBinding bind(@androidx.annotation.NonNull View rootView) {
        // This tracks the id being looked up, so after a failed lookup it is the one reported.
        int id;
        missingId: {
            id = R.id.ivLanguageDialogExit;
            // The exit control is bound as an ImageButton, not the custom button type. A layout
            // that declares an incompatible view type makes this assignment throw
            // ClassCastException.
            ImageButton ivLanguageDialogExit = rootView.findViewById(id);
            if (ivLanguageDialogExit == null) {
                break missingId;
            }

            id = R.id.pbProgress;
            ContentLoadingProgressBar pbProgress = rootView.findViewById(id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.rvLanguages;
            RecyclerView rvLanguages = rootView.findViewById(id);
            if (rvLanguages == null) {
                break missingId;
            }

            id = R.id.tvLanguageDialogTitle;
            TextView tvLanguageDialogTitle = rootView.findViewById(id);
            if (tvLanguageDialogTitle == null) {
                break missingId;
            }

            return new LanguageSelectionDialogBinding((ConstraintLayout) rootView,
                    ivLanguageDialogExit, pbProgress, rvLanguages, tvLanguageDialogTitle);
        }
        // The error is built inline. getResourceName gives the package:type/entry form, so a
        // missing list is reported by its rvLanguages entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @androidx.annotation.NonNull
    public static LanguageSelectionDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                         @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here. addView below attaches the root when
        // asked, and bind sees the dialog's own root either way.
        View root = inflater.inflate(R.layout.language_selection_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
