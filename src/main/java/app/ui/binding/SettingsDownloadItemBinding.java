/*
 * Holds the views of one download manager row: an action button, a thumbnail, a background view
 * and the content name text. inflate creates a row from its layout and adds it to a parent only
 * when asked. bind resolves the four ids under the row's root in order and throws with the name of
 * the first missing id. getRoot returns the row's ConstraintLayout.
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

import ro.torvatro.povesti.desene.app.R;
import ro.torvatro.povesti.desene.app.common.ui.view.TorvaTroButton;

public final class SettingsDownloadItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TorvaTroButton actionButton;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Typed as plain View, so any view class with this id is accepted without a cast failure.
   */
  @NonNull
  public final View itemBackground;

  @NonNull
  public final TextView contentNameText;

  /**
   * Private, so rows are only built through bind after all four lookups succeed.
   */
  private SettingsDownloadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TorvaTroButton actionButton, @NonNull ImageView thumbnailImage,
      @NonNull View itemBackground, @NonNull TextView contentNameText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.thumbnailImage = thumbnailImage;
    this.itemBackground = itemBackground;
    this.contentNameText = contentNameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is used by the inflater only for the row's LayoutParams, because false is always
   * passed there. attachToParent true adds the row with addView and then requires a non-null
   * parent.
   */
  @NonNull
  public static SettingsDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDownloadItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out with id at the missing view, and the four ids are checked in the
    // order written.
    missingId: {
      id = R.id.btnDownloadManagerAction;
      TorvaTroButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ivDownloadManagerContentThumbnail;
      ImageView thumbnailImage = rootView.findViewById(id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.ivDownloadManagerItemBackground;
      View itemBackground = rootView.findViewById(id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.tvDownloadManagerContentName;
      TextView contentNameText = rootView.findViewById(id);
      if (contentNameText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all lookups, so a differently typed root throws
      // ClassCastException only once every child has been found.
      return new SettingsDownloadItemBinding((ConstraintLayout) rootView, actionButton,
          thumbnailImage, itemBackground, contentNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
