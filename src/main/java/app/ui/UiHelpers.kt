/*
 * Kotlin extension helpers that show or dismiss dialog fragments by tag, show error and offline
 * toasts, and read device traits. Dialogs go through the activity's supportFragmentManager, so a
 * later lookup must use the same tag string that was used to show the dialog.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.ui.dialog.AndroidAutoErrorDialog
import ro.torvatro.povesti.desene.app.common.ui.dialog.ErrorDialog
import ro.torvatro.povesti.desene.app.feature.languageselection.LanguageSelectionDialogFragment
import ro.torvatro.povesti.desene.app.feature.parentgate.ParentGateDialogFragment

/**
 * This reads a boolean resource, so the answer comes from whichever resource qualifier matches the
 * device's configuration.
 */
fun Context.isTablet() = resources.getBoolean(R.bool.isTablet)

/**
 * Converts an integer in dp format to pixels for the current device.
 */
fun Int.dpToPx(): Int =
  (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * The intent is handed to the fragment's newInstance; this function only shows the fragment and
 * does not fire the intent itself.
 */
fun FragmentActivity.showParentGate(intentToFire: Intent) =
  ParentGateDialogFragment
    .newInstance(intentToFire)
    .show(supportFragmentManager, "ParentGateDialogFragment")

/**
 * Each call shows a new instance under the tag that dismissLanguageSelection looks up.
 */
fun FragmentActivity.showLanguageSelection() =
  LanguageSelectionDialogFragment.newInstance().show(supportFragmentManager, "LanguageSelectionFragment")

fun FragmentActivity.dismissLanguageSelection() {
  // Throws if no fragment with this tag is present or it has another type. The tag must match the
  // one used in showLanguageSelection.
  val dialogFragment = supportFragmentManager.findFragmentByTag("LanguageSelectionFragment") as LanguageSelectionDialogFragment
  dialogFragment.dismiss()
}

fun FragmentActivity.showGenericErrorDialog() =
  AndroidAutoErrorDialog
    .newInstance()
    .show(supportFragmentManager, "GenericErrorDialog")

/**
 * Uses the same tag as showGenericErrorDialog, so a lookup by tag cannot tell the two apart.
 */
fun FragmentActivity.showSecondaryErrorDialog() =
  ErrorDialog
    .newInstance()
    .show(supportFragmentManager, "GenericErrorDialog")

/**
 * The title and body strings are joined into one message with a period and a space, as in "Title.
 * Body".
 */
fun Context.showErrorToast() {
  Toast.makeText(
    this,
    "${getString(R.string.error_dialog_title)}. ${getString(R.string.error_dialog_body)}",
    Toast.LENGTH_LONG,
  ).show()
}

fun FragmentActivity.showOfflineToast() {
  Toast.makeText(this, R.string.offline_mode, Toast.LENGTH_LONG).show()
}
