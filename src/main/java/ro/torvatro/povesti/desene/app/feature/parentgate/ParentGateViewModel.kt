/*
 * Checks digits entered one at a time against a random three-word sequence held in LiveData. It
 * reports Locked, CorrectNumber with the digits so far, or Unlocked. Every mismatch starts over
 * with a fresh sequence and an empty entered list.
 */
package ro.torvatro.povesti.desene.app.feature.parentgate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ro.torvatro.povesti.desene.app.R

private const val SEQUENCE_LENGTH = 3

/**
 * The parent gate: a random sequence of digits, shown as the string ids of their words, to be
 * entered in order. A wrong digit locks the gate again with a new sequence.
 */
class ParentGateViewModel : ViewModel() {

    private val digitWords = listOf(
        R.string.parent_gate_one, R.string.parent_gate_two, R.string.parent_gate_three,
        R.string.parent_gate_four, R.string.parent_gate_five, R.string.parent_gate_six
    )

    /** The digits to enter, as the string resource ids of their words. */
    val numbersToEnter = MutableLiveData<List<Int>>()
    val state = MutableLiveData<ParentGateState>(ParentGateState.Locked)

    private val entered = mutableListOf<Int>()

    /**
     * Must stay below the property initialisers: they run in order, and newSequence needs
     * digitWords and entered.
     */
    init {
        newSequence()
    }

    fun onDigitEntered(stringRes: Int) {
        val sequence = numbersToEnter.value.orEmpty()
        // Past the end getOrNull gives null, so an entry after Unlocked also relocks.
        if (sequence.getOrNull(entered.size) != stringRes) {
            state.value = ParentGateState.Locked
            newSequence()
            return
        }
        // Stores the word's digit, e.g. parent_gate_four at index 3 becomes 4; the match above
        // keeps indexOf from being -1.
        entered += digitWords.indexOf(stringRes) + 1
        state.value = if (entered.size == sequence.size) ParentGateState.Unlocked
        else ParentGateState.CorrectNumber(entered.toList())
    }

    private fun newSequence() {
        entered.clear()
        numbersToEnter.value = List(SEQUENCE_LENGTH) { digitWords.random() }
    }
}
