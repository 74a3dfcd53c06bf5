/*
 * Ignores the runner and the value and shows a toast on the given activity through the injected
 * SingleToast. The toaster is resolved from Koin only on first use, because inject is lazy.
 */
package ro.torvatro.povesti.desene.app.feature.video

import android.app.Activity
import app.ui.SingleToast
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.util.OnceRunner

/** The locked event's block: warns that the controls are locked. */
class LockedEventHandler(private val activity: Activity) : (OnceRunner<Unit>, Unit) -> Unit, KoinComponent {
    private val toaster by inject<SingleToast>()

    override fun invoke(runner: OnceRunner<Unit>, value: Unit) =
        toaster.showToast(activity, R.string.video_controls_click_in_locked_state)
}
