/*
 * Gives typed access to the error_dialog layout's custom button, body text and title text. inflate
 * creates the view tree and calls bind, which requires all three ids and a ConstraintLayout root.
 * It matches the other error-dialog binding view for view but uses its own layout resource.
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

public final class ErrorDialogBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TorvaTroButton btnErrorDialog;

    @NonNull
    public final TextView tvErrorDialogBody;

    @NonNull
    public final TextView tvErrorDialogTitle;

    /**
     * The constructor is private, and bind calls it only after every lookup has succeeded.
     */
    private ErrorDialogBinding(@NonNull ConstraintLayout rootView,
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
    public static ErrorDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in field order, so when several views are missing, the message names the
            // button first.
            id = R.id.btnErrorDialog;
            TorvaTroButton btnErrorDialog = rootView.findViewById(id);
            if (btnErrorDialog == null) {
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

            return new ErrorDialogBinding((ConstraintLayout) rootView, btnErrorDialog,
                    tvErrorDialogBody, tvErrorDialogTitle);
        }
        // This is reached only through a break, with id set to the lookup that failed.
        // getResourceName turns that id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout parameters, and attachment is done by hand below.
        // Either way, bind receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.error_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
