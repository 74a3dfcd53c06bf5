/*
 * Wraps the parent gate dialog's views so callers reach each one through a typed final field
 * instead of repeated lookups. inflate builds the view tree from the layout resource, can add it
 * to a parent, and then hands it to bind. bind looks up every required child by id in a fixed
 * order. It either returns a fully filled instance or throws, naming the first id it could not
 * find. An instance holds only these view references, all of which sit in the tree returned by
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import ro.torvatro.povesti.desene.app.R;

public final class ParentGateDialogBinding {
  /**
   * The view passed to bind, cast to ScrollView. It is kept private and reached through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and can be treated as non-null, because the constructor is reached
   * only after bind has found every one of these views.
   */
  @NonNull
  public final TextView btnParentGateFive;

  @NonNull
  public final TextView btnParentGateFour;

  @NonNull
  public final TextView btnParentGateOne;

  @NonNull
  public final TextView btnParentGateSix;

  @NonNull
  public final TextView btnParentGateThree;

  @NonNull
  public final TextView btnParentGateTwo;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageButton exitButton;

  @NonNull
  public final TextView enteredNumbersText;

  @NonNull
  public final TextView numbersToEnterText;

  @NonNull
  public final TextView titleOneText;

  @NonNull
  public final TextView titleTwoText;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found under rootView.
   */
  private ParentGateDialogBinding(@NonNull ScrollView rootView, @NonNull TextView btnParentGateFive,
      @NonNull TextView btnParentGateFour, @NonNull TextView btnParentGateOne,
      @NonNull TextView btnParentGateSix, @NonNull TextView btnParentGateThree,
      @NonNull TextView btnParentGateTwo, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ImageButton exitButton,
      @NonNull TextView enteredNumbersText, @NonNull TextView numbersToEnterText,
      @NonNull TextView titleOneText, @NonNull TextView titleTwoText) {
    this.rootView = rootView;
    this.btnParentGateFive = btnParentGateFive;
    this.btnParentGateFour = btnParentGateFour;
    this.btnParentGateOne = btnParentGateOne;
    this.btnParentGateSix = btnParentGateSix;
    this.btnParentGateThree = btnParentGateThree;
    this.btnParentGateTwo = btnParentGateTwo;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.exitButton = exitButton;
    this.enteredNumbersText = enteredNumbersText;
    this.numbersToEnterText = numbersToEnterText;
    this.titleOneText = titleOneText;
    this.titleTwoText = titleTwoText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToParent false, so the parent only supplies layout
   * params for the root, and attaching is done separately by addView. With attachToParent true the
   * parent must not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static ParentGateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parent_gate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentGateDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this labeled block, which skips the constructor and leaves id
    // set to the view that was missing. Views are checked in the order written, so if several are
    // absent only the first in this order is reported.
    missingId: {
      id = R.id.btnParentGateFive;
      TextView btnParentGateFive = rootView.findViewById(id);
      if (btnParentGateFive == null) {
        break missingId;
      }

      id = R.id.btnParentGateFour;
      TextView btnParentGateFour = rootView.findViewById(id);
      if (btnParentGateFour == null) {
        break missingId;
      }

      id = R.id.btnParentGateOne;
      TextView btnParentGateOne = rootView.findViewById(id);
      if (btnParentGateOne == null) {
        break missingId;
      }

      id = R.id.btnParentGateSix;
      TextView btnParentGateSix = rootView.findViewById(id);
      if (btnParentGateSix == null) {
        break missingId;
      }

      id = R.id.btnParentGateThree;
      TextView btnParentGateThree = rootView.findViewById(id);
      if (btnParentGateThree == null) {
        break missingId;
      }

      id = R.id.btnParentGateTwo;
      TextView btnParentGateTwo = rootView.findViewById(id);
      if (btnParentGateTwo == null) {
        break missingId;
      }

      id = R.id.gEnd;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.gStart;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.ivParentGateExit;
      ImageButton exitButton = rootView.findViewById(id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.tvParentGateEnteredNumbers;
      TextView enteredNumbersText = rootView.findViewById(id);
      if (enteredNumbersText == null) {
        break missingId;
      }

      id = R.id.tvParentGateNumbersToEnter;
      TextView numbersToEnterText = rootView.findViewById(id);
      if (numbersToEnterText == null) {
        break missingId;
      }

      id = R.id.tvParentGateTitle1;
      TextView titleOneText = rootView.findViewById(id);
      if (titleOneText == null) {
        break missingId;
      }

      id = R.id.tvParentGateTitle2;
      TextView titleTwoText = rootView.findViewById(id);
      if (titleTwoText == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every child lookup has succeeded. A root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new ParentGateDialogBinding((ScrollView) rootView, btnParentGateFive, btnParentGateFour,
          btnParentGateOne, btnParentGateSix, btnParentGateThree, btnParentGateTwo, endGuideline,
          startGuideline, exitButton, enteredNumbersText, numbersToEnterText, titleOneText,
          titleTwoText);
    }
    // getResourceName turns the int id into its full package:type/entry name, for example ending
    // in id/gEnd when the end guideline is absent, so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
