/*
 * Gives typed access to the three views of its error-dialog layout: a custom button, a body text
 * and a title text. inflate builds the layout and passes the root to bind. bind looks up each
 * required view by id, fails on the first one it cannot find, and casts the root to
 * ConstraintLayout without a check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ro.torvatro.povesti.desene.app.R;
import ro.torvatro.povesti.desene.app.common.ui.view.TorvaTroButton;

public final class AndroidAutoErrorDialogBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TorvaTroButton btnErrorDialog;

    @NonNull
    public final TextView tvErrorDialogBody;

    @NonNull
    public final TextView tvErrorDialogTitle;

    private AndroidAutoErrorDialogBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull TorvaTroButton btnErrorDialog, @NonNull TextView tvErrorDialogBody,
                                          @NonNull TextView tvErrorDialogTitle) {
        this.rootView = rootView;
        this.btnErrorDialog = btnErrorDialog;
        this.tvErrorDialogBody = tvErrorDialogBody;
        this.tvErrorDialogTitle = tvErrorDialogTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AndroidAutoErrorDialogBinding bind(@NonNull View rootView) {
        // This holds the id of the view being looked up, so after a break it names the first view
        // that was not found.
        int id;
        missingId: {
            id = R.id.btnErrorDialog;
            TorvaTroButton btnErrorDialog = rootView.findViewById(id);
            if (btnErrorDialog == null) {
                // Breaking out of the labeled block skips the constructor and falls through to the
                // exception below.
                break missingId;
            }

            id = R.id.tvErrorDialogBody;
            TextView tvErrorDialogBody = rootView.findViewById(id);
            if (tvErrorDialogBody == null) {
                break missingId;
            }

            id = R.id.tvErrorDialogTitle;
            TextView tvErrorDialogTitle = rootView.findViewById(id);
            if (tvErrorDialogTitle == null) {
                break missingId;
            }

            return new AndroidAutoErrorDialogBinding((ConstraintLayout) rootView, btnErrorDialog,
                    tvErrorDialogBody, tvErrorDialogTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the resource name in the package:type/entry form that
        // getResourceName returns. For a missing button, that name ends in id/btnErrorDialog.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AndroidAutoErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets parent supply layout parameters without
        // adding the view. The view is added explicitly below only when the caller asks for it.
        View root = inflater.inflate(R.layout.android_auto_error_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
