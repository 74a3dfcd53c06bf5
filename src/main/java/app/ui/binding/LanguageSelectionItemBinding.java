/*
 * Wraps one language_selection_item row made of an icon and a name, both required. inflate builds
 * the row, and bind checks the two ids in order and throws for the first one it cannot find. It
 * then wraps the root, which must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.torvatro.povesti.desene.app.R;

public final class LanguageSelectionItemBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;
    @androidx.annotation.NonNull
    public final ImageView ivLanguageIcon;

    @androidx.annotation.NonNull
    public final TextView tvLanguageName;

    private LanguageSelectionItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                         @androidx.annotation.NonNull ImageView ivLanguageIcon,
                                         @androidx.annotation.NonNull TextView tvLanguageName) {
        this.rootView = rootView;
        this.ivLanguageIcon = ivLanguageIcon;
        this.tvLanguageName = tvLanguageName;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LanguageSelectionItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // This holds the id of the latest lookup so the exception after the block can name it. If
        // the icon is missing, the name is never looked up.
        int id;
        missingId: {
            id = R.id.ivLanguageIcon;
            ImageView ivLanguageIcon = rootView.findViewById(id);
            if (ivLanguageIcon == null) {
                break missingId;
            }

            id = R.id.tvLanguageName;
            TextView tvLanguageName = rootView.findViewById(id);
            if (tvLanguageName == null) {
                break missingId;
            }

            return new LanguageSelectionItemBinding((ConstraintLayout) rootView, ivLanguageIcon,
                    tvLanguageName);
        }
        // This is reached only through a break. The message carries the missing id in the
        // package:type/entry form from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @androidx.annotation.NonNull
    public static LanguageSelectionItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                       @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the row's own root. When attachToParent is true, the
        // row is added to parent afterwards and becomes part of its hierarchy.
        View root = inflater.inflate(R.layout.language_selection_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
