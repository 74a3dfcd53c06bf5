/*
 * Drives the parent gate from the purchase screen's terms link and checks that the gate fires its
 * guarded intent only after the full word sequence. openGate builds a paid item, starts the
 * purchase screen with it, taps the link and reads the words the gate asks for. press turns each
 * word back into its button through the shared index of words and buttons. The gate is looked up
 * by its fragment tag on every read, so a dismissed gate shows up as null.
 */
package ro.torvatro.povesti.desene.app.feature.parentgate

import android.content.Intent
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ro.torvatro.povesti.desene.app.AppTest
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.inapp.TorvaTroInAppPurchaseService
import ro.torvatro.povesti.desene.app.feature.model.ContentItemMediaType
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage
import ro.torvatro.povesti.desene.app.feature.purchase.PurchaseActivity

/** The gate guarding the purchase screen's terms link (the privacy page). */
class ParentGateTest : AppTest() {

    /**
     * The two lists are aligned by position: the button at index i carries the word at index i,
     * and that index plus one is the digit the gate echoes back.
     */
    private val words = listOf(
        R.string.parent_gate_one, R.string.parent_gate_two, R.string.parent_gate_three,
        R.string.parent_gate_four, R.string.parent_gate_five, R.string.parent_gate_six
    )
    private val buttons = listOf(
        R.id.btnParentGateOne, R.id.btnParentGateTwo, R.id.btnParentGateThree,
        R.id.btnParentGateFour, R.id.btnParentGateFive, R.id.btnParentGateSix
    )

    private lateinit var activity: PurchaseActivity
    /**
     * The nullable cast makes this null once the dialog is dismissed, which the first test relies
     * on.
     */
    private val gate get() = activity.supportFragmentManager.findFragmentByTag("ParentGateDialogFragment") as ParentGateDialogFragment?
    private val gateView get() = requireNotNull(gate).requireView()

    /** Opens the gate from the purchase screen's terms link; returns the words it asks for. */
    private fun openGate(): List<String> {
        runBlocking { koin<TorvaTroInAppPurchaseService>().connectBillingClient() }
        val item = ContentLocalItem(
            3, "Punguța cu doi bani", "", "", "", ContentItemMediaType.VIDEO,
            LocalLanguage("ro", "Română", ""), 3, ContentLocalItemStatus.PaymentIsNeeded
        )
        val intent = Intent(app, PurchaseActivity::class.java).putExtra("key_content", item)
        activity = Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.tvTermsAndCond).performClick()
        // The dialog is added through a fragment transaction, so its view exists only after this
        // wait.
        waitFor { gate?.view != null }
        // The prompt separates words with a single-spaced dash, while the entered digits use two
        // spaces on each side.
        return gateView.findViewById<TextView>(R.id.tvParentGateNumbersToEnter).text.split(" - ")
    }

    private fun press(word: String) {
        // Matches the word against the localized texts of the six resources. For the text of
        // parent_gate_three the index is 2, so btnParentGateThree is clicked.
        gateView.findViewById<View>(buttons[words.map(activity::getString).indexOf(word)]).performClick()
        waitFor { true }
    }

    private val enteredText get() = gateView.findViewById<TextView>(R.id.tvParentGateEnteredNumbers).text.toString()

    @Test
    fun rightSequenceUnlocksTheGateAndStartsTheGuardedIntent() {
        val sequence = openGate()
        sequence.dropLast(1).forEach(::press)
        // Each word becomes its 1-based position: a prompt of the parent_gate_two,
        // parent_gate_five, parent_gate_one and parent_gate_four words should show "2  -  5  -  1"
        // after the first three presses.
        val digits = sequence.dropLast(1).map { words.map(activity::getString).indexOf(it) + 1 }
        assertEquals(digits.joinToString("  -  "), enteredText)
        // Nothing may start before the last word is pressed.
        assertNull(shadowOf(activity).nextStartedActivity)

        press(sequence.last())

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.kidsapps.example/privacy-policy/", started.dataString)
        assertNull(gate)
    }

    @Test
    fun wrongDigitLocksTheGate() {
        val sequence = openGate()
        press(sequence[0])

        // Picks the first of the six words that differs from the expected second word, so this
        // press is always wrong.
        press(words.map(activity::getString).first { it != sequence[1] })

        // A wrong word clears the entry but leaves the dialog open.
        assertEquals("", enteredText)
        assertTrue(requireNotNull(gate).isAdded)
        // Replaying the rest after the reset lacks the first word, so the gate still starts
        // nothing.
        sequence.drop(1).forEach(::press)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
