/*
 * Models the parent gate as locked, holding the correct numbers entered so far, or unlocked.
 */
package ro.torvatro.povesti.desene.app.feature.parentgate

sealed class ParentGateState {
    object Locked : ParentGateState()
    data class CorrectNumber(val enteredNumbers: List<Int>) : ParentGateState()
    object Unlocked : ParentGateState()
}
