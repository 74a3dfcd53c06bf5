/*
 * Wraps a Kotlin function as a LiveData Observer. Each change is forwarded to the function, and
 * equality and hash are based on the wrapped function.
 */
package ro.torvatro.povesti.desene.app.feature.video

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapter `Function1` → `androidx.lifecycle.Observer` pentru LiveData observers. */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * An observer wrapping the same function counts as equal, so a second wrapper matches the
     * first.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
