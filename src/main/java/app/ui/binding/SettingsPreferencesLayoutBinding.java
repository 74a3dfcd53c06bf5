/*
 * Wraps a preferences view that has already been inflated. bind finds each row and each switch by
 * id in a fixed order and passes them, with the root cast to LinearLayout, to the private
 * constructor; otherwise it throws an exception naming the first id it could not find. Each of the
 * five preferences (autoplay, sound effects, subtitles, background music and shuffle) gets a row
 * field and a switch field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;

import ro.torvatro.povesti.desene.app.R;

/**
 * Offers only bind. preferencesContainer is the root itself; each preference has a row and its
 * switch.
 */
public final class SettingsPreferencesLayoutBinding {
  /**
   * There is no getRoot, so callers reach the root only through preferencesContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout preferencesContainer;

  /**
   * Each row and its switch have separate ids, so either one can be missing on its own, and each
   * is checked on its own.
   */
  @NonNull
  public final LinearLayout autoplayRow;

  @NonNull
  public final Switch autoplaySwitch;

  @NonNull
  public final LinearLayout soundEffectsRow;

  @NonNull
  public final Switch soundEffectsSwitch;

  @NonNull
  public final LinearLayout subtitlesRow;

  @NonNull
  public final Switch subtitlesSwitch;

  @NonNull
  public final LinearLayout backgroundMusicRow;

  @NonNull
  public final Switch backgroundMusicSwitch;

  @NonNull
  public final LinearLayout shuffleRow;

  @NonNull
  public final Switch shuffleSwitch;

  /**
   * preferencesContainer is filled from rootView as well, so the constructor needs no separate
   * argument for it.
   */
  private SettingsPreferencesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoplayRow, @NonNull Switch autoplaySwitch,
      @NonNull LinearLayout soundEffectsRow, @NonNull Switch soundEffectsSwitch,
      @NonNull LinearLayout subtitlesRow, @NonNull Switch subtitlesSwitch,
      @NonNull LinearLayout backgroundMusicRow, @NonNull Switch backgroundMusicSwitch,
      @NonNull LinearLayout shuffleRow, @NonNull Switch shuffleSwitch) {
    this.rootView = rootView;
    this.preferencesContainer = rootView;
    this.autoplayRow = autoplayRow;
    this.autoplaySwitch = autoplaySwitch;
    this.soundEffectsRow = soundEffectsRow;
    this.soundEffectsSwitch = soundEffectsSwitch;
    this.subtitlesRow = subtitlesRow;
    this.subtitlesSwitch = subtitlesSwitch;
    this.backgroundMusicRow = backgroundMusicRow;
    this.backgroundMusicSwitch = backgroundMusicSwitch;
    this.shuffleRow = shuffleRow;
    this.shuffleSwitch = shuffleSwitch;
  }

  @NonNull
  public static SettingsPreferencesLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw after this block; reaching the return inside means every
    // view was found.
    missingId: {
      id = R.id.llSettingsAutoplay;
      // Lookups go row first, then switch, for each preference in turn, so when several views are
      // missing the message names the first one in this order, for example llSettingsAutoplay
      // before swSettingsShuffle.
      LinearLayout autoplayRow = rootView.findViewById(id);
      if (autoplayRow == null) {
        break missingId;
      }

      id = R.id.swSettingsAutoplay;
      // A view with this id whose class is not a Switch fails with ClassCastException at this
      // assignment, instead of producing the missing-view message.
      Switch autoplaySwitch = rootView.findViewById(id);
      if (autoplaySwitch == null) {
        break missingId;
      }

      id = R.id.llSettingsSoundEffects;
      LinearLayout soundEffectsRow = rootView.findViewById(id);
      if (soundEffectsRow == null) {
        break missingId;
      }

      id = R.id.swSettingsSoundEffects;
      Switch soundEffectsSwitch = rootView.findViewById(id);
      if (soundEffectsSwitch == null) {
        break missingId;
      }

      id = R.id.llSettingsSubtitles;
      LinearLayout subtitlesRow = rootView.findViewById(id);
      if (subtitlesRow == null) {
        break missingId;
      }

      id = R.id.swSettingsSubtitles;
      Switch subtitlesSwitch = rootView.findViewById(id);
      if (subtitlesSwitch == null) {
        break missingId;
      }

      id = R.id.llSettingsBackgroundMusic;
      LinearLayout backgroundMusicRow = rootView.findViewById(id);
      if (backgroundMusicRow == null) {
        break missingId;
      }

      id = R.id.swSettingsBackgroundMusic;
      Switch backgroundMusicSwitch = rootView.findViewById(id);
      if (backgroundMusicSwitch == null) {
        break missingId;
      }

      id = R.id.llSettingsShuffle;
      LinearLayout shuffleRow = rootView.findViewById(id);
      if (shuffleRow == null) {
        break missingId;
      }

      id = R.id.swSettingsShuffle;
      Switch shuffleSwitch = rootView.findViewById(id);
      if (shuffleSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new SettingsPreferencesLayoutBinding((LinearLayout) rootView, autoplayRow,
          autoplaySwitch, soundEffectsRow, soundEffectsSwitch, subtitlesRow, subtitlesSwitch,
          backgroundMusicRow, backgroundMusicSwitch, shuffleRow, shuffleSwitch);
    }
    // This line is reached only through a break; getResourceName renders the id as
    // package:id/name, for example a name ending in id/swSettingsShuffle.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
