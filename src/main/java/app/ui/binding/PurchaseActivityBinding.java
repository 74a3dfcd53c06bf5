/*
 * Gives typed access to the purchase screen's views: three custom buttons, a constraint layout, a
 * card, three images, a progress bar, and the discount, title, subtitle, body and terms texts. The
 * one-argument inflate is for a screen with no parent, and the three-argument form inflates
 * against a given parent. Both end in bind, which resolves each of the twenty child ids under the
 * root in a fixed order. If any id is absent, bind throws with that id's resource name. Otherwise
 * the returned instance holds every view, and getRoot returns the FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.card.MaterialCardView;

import ro.torvatro.povesti.desene.app.R;
import ro.torvatro.povesti.desene.app.common.ui.view.TorvaTroButton;

public final class PurchaseActivityBinding {
  /**
   * The view passed to bind, cast to FrameLayout. It is exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is final and can be treated as non-null, since bind calls the constructor
   * only after all twenty lookups have returned a view.
   */
  @NonNull
  public final TorvaTroButton btnPurchaseAll;

  @NonNull
  public final TorvaTroButton btnPurchaseBack;

  @NonNull
  public final TorvaTroButton btnPurchaseOne;

  @NonNull
  public final ConstraintLayout purchaseLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView labelImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final MaterialCardView purchaseCard;

  /**
   * ContentLoadingProgressBar delays its show and hide calls to avoid brief flashes, so its
   * visibility may not change at the moment those methods are called.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView discountOffText;

  @NonNull
  public final TextView discountPercentageText;

  @NonNull
  public final TextView discountTitleText;

  @NonNull
  public final TextView purchaseAllBodyText;

  @NonNull
  public final TextView purchaseAllTitleText;

  @NonNull
  public final TextView purchaseOneText;

  @NonNull
  public final TextView purchaseSubtitleOneText;

  @NonNull
  public final TextView purchaseSubtitleTwoText;

  @NonNull
  public final TextView purchaseSubtitleThreeText;

  @NonNull
  public final TextView purchaseTitleText;

  @NonNull
  public final TextView termsText;

  /**
   * Private, so every instance is built by bind from views it has already looked up and
   * null-checked.
   */
  private PurchaseActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TorvaTroButton btnPurchaseAll, @NonNull TorvaTroButton btnPurchaseBack,
      @NonNull TorvaTroButton btnPurchaseOne, @NonNull ConstraintLayout purchaseLayout,
      @NonNull ImageView backgroundImage, @NonNull ImageView labelImage,
      @NonNull ImageView thumbnailImage, @NonNull MaterialCardView purchaseCard,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull TextView discountOffText,
      @NonNull TextView discountPercentageText, @NonNull TextView discountTitleText,
      @NonNull TextView purchaseAllBodyText, @NonNull TextView purchaseAllTitleText,
      @NonNull TextView purchaseOneText, @NonNull TextView purchaseSubtitleOneText,
      @NonNull TextView purchaseSubtitleTwoText, @NonNull TextView purchaseSubtitleThreeText,
      @NonNull TextView purchaseTitleText, @NonNull TextView termsText) {
    this.rootView = rootView;
    this.btnPurchaseAll = btnPurchaseAll;
    this.btnPurchaseBack = btnPurchaseBack;
    this.btnPurchaseOne = btnPurchaseOne;
    this.purchaseLayout = purchaseLayout;
    this.backgroundImage = backgroundImage;
    this.labelImage = labelImage;
    this.thumbnailImage = thumbnailImage;
    this.purchaseCard = purchaseCard;
    this.progressBar = progressBar;
    this.discountOffText = discountOffText;
    this.discountPercentageText = discountPercentageText;
    this.discountTitleText = discountTitleText;
    this.purchaseAllBodyText = purchaseAllBodyText;
    this.purchaseAllTitleText = purchaseAllTitleText;
    this.purchaseOneText = purchaseOneText;
    this.purchaseSubtitleOneText = purchaseSubtitleOneText;
    this.purchaseSubtitleTwoText = purchaseSubtitleTwoText;
    this.purchaseSubtitleThreeText = purchaseSubtitleThreeText;
    this.purchaseTitleText = purchaseTitleText;
    this.termsText = termsText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching. With no parent, the
   * layout_ attributes on the root element are not turned into LayoutParams, so the container that
   * later receives the root decides its size.
   */
  @NonNull
  public static PurchaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given the parent only to build the root's LayoutParams, because attachToParent
   * false is always passed to it; the attaching is done by addView below. Passing attachToParent
   * true with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static PurchaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block, skipping the constructor and leaving id at the
    // first missing view in the order written.
    missingId: {
      id = R.id.btnPurchaseAll;
      // The cast runs before the null check. A view with this id but not a TorvaTroButton throws
      // ClassCastException rather than the missing-view message.
      TorvaTroButton btnPurchaseAll = rootView.findViewById(id);
      if (btnPurchaseAll == null) {
        break missingId;
      }

      id = R.id.btnPurchaseBack;
      TorvaTroButton btnPurchaseBack = rootView.findViewById(id);
      if (btnPurchaseBack == null) {
        break missingId;
      }

      id = R.id.btnPurchaseOne;
      TorvaTroButton btnPurchaseOne = rootView.findViewById(id);
      if (btnPurchaseOne == null) {
        break missingId;
      }

      // The inner layout and the card are looked up the same way as leaf views. findViewById
      // searches the whole tree under rootView, including rootView itself, so how deeply a view is
      // nested does not matter.
      id = R.id.clPurchase;
      ConstraintLayout purchaseLayout = rootView.findViewById(id);
      if (purchaseLayout == null) {
        break missingId;
      }

      id = R.id.ivPurchaseBackground;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ivPurchaseLabel;
      ImageView labelImage = rootView.findViewById(id);
      if (labelImage == null) {
        break missingId;
      }

      id = R.id.ivPurchaseThumbnail;
      ImageView thumbnailImage = rootView.findViewById(id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.mcvPurchase;
      MaterialCardView purchaseCard = rootView.findViewById(id);
      if (purchaseCard == null) {
        break missingId;
      }

      // Moving a lookup earlier or later in this sequence changes which id is reported when more
      // than one view is missing, but not whether bind succeeds.
      id = R.id.pbProgress;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDiscountOff;
      TextView discountOffText = rootView.findViewById(id);
      if (discountOffText == null) {
        break missingId;
      }

      id = R.id.tvDiscountPercentage;
      TextView discountPercentageText = rootView.findViewById(id);
      if (discountPercentageText == null) {
        break missingId;
      }

      id = R.id.tvDiscountTitle;
      TextView discountTitleText = rootView.findViewById(id);
      if (discountTitleText == null) {
        break missingId;
      }

      id = R.id.tvPurchaseAllBody;
      TextView purchaseAllBodyText = rootView.findViewById(id);
      if (purchaseAllBodyText == null) {
        break missingId;
      }

      id = R.id.tvPurchaseAllTitle;
      TextView purchaseAllTitleText = rootView.findViewById(id);
      if (purchaseAllTitleText == null) {
        break missingId;
      }

      id = R.id.tvPurchaseOne;
      TextView purchaseOneText = rootView.findViewById(id);
      if (purchaseOneText == null) {
        break missingId;
      }

      id = R.id.tvPurchaseSubtitle1;
      TextView purchaseSubtitleOneText = rootView.findViewById(id);
      if (purchaseSubtitleOneText == null) {
        break missingId;
      }

      id = R.id.tvPurchaseSubtitle2;
      TextView purchaseSubtitleTwoText = rootView.findViewById(id);
      if (purchaseSubtitleTwoText == null) {
        break missingId;
      }

      id = R.id.tvPurchaseSubtitle3;
      TextView purchaseSubtitleThreeText = rootView.findViewById(id);
      if (purchaseSubtitleThreeText == null) {
        break missingId;
      }

      id = R.id.tvPurchaseTitle;
      TextView purchaseTitleText = rootView.findViewById(id);
      if (purchaseTitleText == null) {
        break missingId;
      }

      id = R.id.tvTermsAndCond;
      TextView termsText = rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all twenty lookups, so a root of another type passes
      // every check above and then throws ClassCastException here.
      return new PurchaseActivityBinding((FrameLayout) rootView, btnPurchaseAll, btnPurchaseBack,
          btnPurchaseOne, purchaseLayout, backgroundImage, labelImage, thumbnailImage, purchaseCard,
          progressBar, discountOffText, discountPercentageText, discountTitleText,
          purchaseAllBodyText, purchaseAllTitleText, purchaseOneText, purchaseSubtitleOneText,
          purchaseSubtitleTwoText, purchaseSubtitleThreeText, purchaseTitleText, termsText);
    }
    // Reached only through a break, so id holds the view that was not found, and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
