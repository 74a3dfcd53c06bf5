/*
 * Binds the settings screen: a back button, three section buttons, a background image, a card
 * panel, a spacer, a ViewFlipper, and three included sub-layouts that each get their own nested
 * binding. bind looks up each view in order. For the download manager, FAQ and preferences
 * includes, it finds the included root by id and passes it to that section's bind. A missing child
 * inside an include therefore fails in the nested bind, with the child's id, not here. The
 * resulting object exposes the nested bindings as fields alongside the plain views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import ro.torvatro.povesti.desene.app.R;
import ro.torvatro.povesti.desene.app.common.ui.view.TorvaTroButton;

public final class SettingsActivityBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TorvaTroButton btnSettingsBack;

  @NonNull
  public final Button btnSettingsDownloadManager;

  @NonNull
  public final Button btnSettingsFAQ;

  @NonNull
  public final Button btnSettingsPreferences;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final MaterialCardView settingsPanel;

  @NonNull
  public final Space settingsSpace;

  /**
   * Nested binding for the download manager include, built by its own bind from the view found
   * under the include's id. Its views live inside this screen's tree.
   */
  @NonNull
  public final SettingsDownloadManagerLayoutBinding downloadManagerLayout;

  @NonNull
  public final SettingsFaqLayoutBinding faqLayout;

  @NonNull
  public final SettingsPreferencesLayoutBinding preferencesLayout;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * The three section button parameters are named downloadManagerButton, faqButton and
   * preferencesButton, but they fill btnSettingsDownloadManager, btnSettingsFAQ and
   * btnSettingsPreferences.
   */
  private SettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TorvaTroButton btnSettingsBack, @NonNull Button downloadManagerButton,
      @NonNull Button faqButton, @NonNull Button preferencesButton,
      @NonNull ImageView backgroundImage, @NonNull MaterialCardView settingsPanel,
      @NonNull Space settingsSpace,
      @NonNull SettingsDownloadManagerLayoutBinding downloadManagerLayout,
      @NonNull SettingsFaqLayoutBinding faqLayout,
      @NonNull SettingsPreferencesLayoutBinding preferencesLayout,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.btnSettingsBack = btnSettingsBack;
    this.btnSettingsDownloadManager = downloadManagerButton;
    this.btnSettingsFAQ = faqButton;
    this.btnSettingsPreferences = preferencesButton;
    this.backgroundImage = backgroundImage;
    this.settingsPanel = settingsPanel;
    this.settingsSpace = settingsSpace;
    this.downloadManagerLayout = downloadManagerLayout;
    this.faqLayout = faqLayout;
    this.preferencesLayout = preferencesLayout;
    this.viewFlipper = viewFlipper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so no parent LayoutParams
   * are built for the root.
   */
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for the root's LayoutParams; attaching is done by
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A null lookup, including a missing include root, breaks out of this block with id set to
    // that view. The views are tried in the order written.
    missingId: {
      id = R.id.btnSettingsBack;
      TorvaTroButton btnSettingsBack = rootView.findViewById(id);
      if (btnSettingsBack == null) {
        break missingId;
      }

      id = R.id.btnSettingsDownloadManager;
      Button downloadManagerButton = rootView.findViewById(id);
      if (downloadManagerButton == null) {
        break missingId;
      }

      id = R.id.btnSettingsFAQ;
      Button faqButton = rootView.findViewById(id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.btnSettingsPreferences;
      Button preferencesButton = rootView.findViewById(id);
      if (preferencesButton == null) {
        break missingId;
      }

      id = R.id.ivSettingsBackground;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.mcvSettingsPanel;
      MaterialCardView settingsPanel = rootView.findViewById(id);
      if (settingsPanel == null) {
        break missingId;
      }

      id = R.id.sSettings;
      Space settingsSpace = rootView.findViewById(id);
      if (settingsSpace == null) {
        break missingId;
      }

      // The include's root is fetched as a plain View. Only after it is found does the nested bind
      // run, and that bind can throw its own exception, naming an id inside the include.
      id = R.id.settings_download_manager_layout;
      View downloadManagerLayout = rootView.findViewById(id);
      if (downloadManagerLayout == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups, so a failure inside the download manager
      // include is reported even if views further down the list are also missing.
      SettingsDownloadManagerLayoutBinding binding_downloadManagerLayout = SettingsDownloadManagerLayoutBinding.bind(downloadManagerLayout);

      id = R.id.settings_faq_layout;
      View faqLayout = rootView.findViewById(id);
      if (faqLayout == null) {
        break missingId;
      }
      SettingsFaqLayoutBinding binding_faqLayout = SettingsFaqLayoutBinding.bind(faqLayout);

      id = R.id.settings_preferences_layout;
      View preferencesLayout = rootView.findViewById(id);
      if (preferencesLayout == null) {
        break missingId;
      }
      SettingsPreferencesLayoutBinding binding_preferencesLayout = SettingsPreferencesLayoutBinding.bind(preferencesLayout);

      id = R.id.vfSettings;
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup and every nested bind has
      // succeeded.
      return new SettingsActivityBinding((ConstraintLayout) rootView, btnSettingsBack,
          downloadManagerButton, faqButton, preferencesButton, backgroundImage, settingsPanel,
          settingsSpace, binding_downloadManagerLayout, binding_faqLayout, binding_preferencesLayout,
          viewFlipper);
    }
    // id still holds the last id assigned before the break, so the message names the view or
    // include root that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
