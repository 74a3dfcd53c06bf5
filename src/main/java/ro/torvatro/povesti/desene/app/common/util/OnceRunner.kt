/*
 * Wraps a value and runs a block with it at most once per instance.
 */
package ro.torvatro.povesti.desene.app.common.util

class OnceRunner<T>(private val value: T) {

    private var invoked = false

    fun runOnce(block: OnceRunner<T>.(T) -> Unit) {
        if (!invoked) {
            invoked = true
            block.invoke(this, value)
        }
    }

}
