/*
 * Binds the FAQ section: its ConstraintLayout root, two question texts, two answer texts and a
 * version text. There is only bind, which SettingsActivityBinding calls with the view it found
 * under the FAQ include id. bind checks the five ids in order and throws with the first missing
 * one's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ro.torvatro.povesti.desene.app.R;

public final class SettingsFaqLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView. The class has no getRoot, so this is how callers reach
   * the section root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView answerOneText;

  @NonNull
  public final TextView answerTwoText;

  @NonNull
  public final TextView questionOneText;

  @NonNull
  public final TextView questionTwoText;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so an instance exists only after bind has found all five text views.
   */
  private SettingsFaqLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull TextView answerOneText,
      @NonNull TextView answerTwoText, @NonNull TextView questionOneText,
      @NonNull TextView questionTwoText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.layout = layout;
    this.answerOneText = answerOneText;
    this.answerTwoText = answerTwoText;
    this.questionOneText = questionOneText;
    this.questionTwoText = questionTwoText;
    this.versionText = versionText;
  }

  @NonNull
  public static SettingsFaqLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The cast happens before the labeled block, so a root of the wrong type fails with
    // ClassCastException before any child is looked up.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    // A null lookup breaks out with id at the missing view. With several absent, the earliest in
    // this order, for example the first answer text, is the one reported.
    missingId: {
      id = R.id.tvSettingsFAQAnswerOne;
      TextView answerOneText = rootView.findViewById(id);
      if (answerOneText == null) {
        break missingId;
      }

      id = R.id.tvSettingsFAQAnswerTwo;
      TextView answerTwoText = rootView.findViewById(id);
      if (answerTwoText == null) {
        break missingId;
      }

      id = R.id.tvSettingsFAQOne;
      TextView questionOneText = rootView.findViewById(id);
      if (questionOneText == null) {
        break missingId;
      }

      id = R.id.tvSettingsFAQTwo;
      TextView questionTwoText = rootView.findViewById(id);
      if (questionTwoText == null) {
        break missingId;
      }

      id = R.id.tvVersionNumber;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      return new SettingsFaqLayoutBinding((ConstraintLayout) rootView, layout, answerOneText,
          answerTwoText, questionOneText, questionTwoText, versionText);
    }
    // The id is turned into its full resource name, so the message identifies the exact missing
    // view inside the FAQ include.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
