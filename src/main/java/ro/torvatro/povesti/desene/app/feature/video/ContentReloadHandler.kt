/*
 * Ignores both the runner and the value; every invocation calls startContentActivity on the
 * activity it was built with.
 */
package ro.torvatro.povesti.desene.app.feature.video

import android.app.Activity
import ro.torvatro.povesti.desene.app.common.util.OnceRunner
import ro.torvatro.povesti.desene.app.common.util.startContentActivity

/** The reload event's block: back to the content screen, which then reloads its content. */
class ContentReloadHandler(private val activity: Activity) : (OnceRunner<Unit>, Unit) -> Unit {
    override fun invoke(runner: OnceRunner<Unit>, value: Unit) = activity.startContentActivity()
}
