/*
 * Binds the download manager section: its ConstraintLayout root, a RecyclerView for the list and a
 * title text. It has only bind, which SettingsActivityBinding calls with the view found under the
 * section's include id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ro.torvatro.povesti.desene.app.R;

public final class SettingsDownloadManagerLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. With no getRoot in this class, this field is the public way to reach
   * the section's root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView downloadList;

  @NonNull
  public final TextView titleText;

  private SettingsDownloadManagerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull RecyclerView downloadList,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.layout = layout;
    this.downloadList = downloadList;
    this.titleText = titleText;
  }

  @NonNull
  public static SettingsDownloadManagerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before a missing child could be reported.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    missingId: {
      id = R.id.rvSettingsDownloadManager;
      RecyclerView downloadList = rootView.findViewById(id);
      if (downloadList == null) {
        break missingId;
      }

      id = R.id.tvSettingsDownloadTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new SettingsDownloadManagerLayoutBinding((ConstraintLayout) rootView, layout,
          downloadList, titleText);
    }
    // id holds whichever of the two lookups returned null, and its full resource name goes into
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
