/*
 * Shows a dialog that asks for a number sequence, forwards each button tap to ParentGateViewModel,
 * and starts the Intent given to newInstance once the view model reports Unlocked. The view
 * binding exists only between onCreateView and onDestroyView. Observers are attached in
 * onActivityCreated, after inflation, and are tied to viewLifecycleOwner so they stop with the
 * view.
 */
package ro.torvatro.povesti.desene.app.feature.parentgate

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.ui.binding.ParentGateDialogBinding

import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.ui.dialog.BaseDialog
import timber.log.Timber

class ParentGateDialogFragment : BaseDialog() {

    companion object {

        /**
         * Create a new instance of [ParentGateDialogFragment]
         *
         * @param intentToFire intent to fire when validation pass
         */
        fun newInstance(intentToFire: Intent): ParentGateDialogFragment {
            return ParentGateDialogFragment().apply {
                arguments = Bundle().apply {
                    // The intentToFire property reads this key back, and keeping the Intent in the
                    // arguments lets it survive fragment recreation.
                    putParcelable("key_intent_to_fire", intentToFire)
                }
            }
        }
    }

    private var binding: ParentGateDialogBinding? = null

    /**
     * Throws if it is read while binding is null, before the view is created or after it is
     * destroyed.
     */
    private val requireBinding: ParentGateDialogBinding
        get() = binding!!

    private val viewModel: ParentGateViewModel by viewModel()

    /**
     * This is lazy, so the arguments are first read in the Unlocked branch, and requireNotNull
     * throws if no Intent is stored.
     */
    private val intentToFire: Intent by lazy {
        requireNotNull(requireArguments().getParcelable<Intent>("key_intent_to_fire"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            /**
             * Back presses go to the activity instead of the dialog's default cancel.
             */
            override fun onBackPressed() {
                requireActivity().onBackPressed()
            }
        }
    }

    override val dialogHeight: Int get() {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override val layoutRes: Int
        get() = R.layout.parent_gate_dialog

    override val dialogWidth: Int get() {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.numbersToEnter.observe(viewLifecycleOwner, Observer {
            // Each entry is a string resource id, so three ids display as three resource strings
            // separated by " - ".
            requireBinding.numbersToEnterText.text = it.joinToString(" - ") { number -> getString(number) }
        })
        viewModel.state.observe(viewLifecycleOwner, Observer {
            when (it) {
                ParentGateState.Locked -> requireBinding.enteredNumbersText.text = null
                is ParentGateState.CorrectNumber -> requireBinding.enteredNumbersText.text =
                    it.enteredNumbers.joinToString("  -  ")
                // A missing target activity is logged instead of thrown, and the dialog is
                // dismissed in either case.
                ParentGateState.Unlocked -> {
                    try {
                        requireActivity().startActivity(intentToFire)
                    } catch (exc: ActivityNotFoundException) {
                        Timber.e(exc)
                    }
                    dismiss()
                }
            }
        })
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Each button sends its string resource id, the same kind of id that numbersToEnter
        // supplies.
        requireBinding.btnParentGateOne.setOnClickListener {
            viewModel.onDigitEntered(R.string.parent_gate_one)
        }
        requireBinding.btnParentGateTwo.setOnClickListener {
            viewModel.onDigitEntered(R.string.parent_gate_two)
        }
        requireBinding.btnParentGateThree.setOnClickListener {
            viewModel.onDigitEntered(R.string.parent_gate_three)
        }
        requireBinding.btnParentGateFour.setOnClickListener {
            viewModel.onDigitEntered(R.string.parent_gate_four)
        }
        requireBinding.btnParentGateFive.setOnClickListener {
            viewModel.onDigitEntered(R.string.parent_gate_five)
        }
        requireBinding.btnParentGateSix.setOnClickListener {
            viewModel.onDigitEntered(R.string.parent_gate_six)
        }
        // Exiting dismisses the dialog without starting the intent.
        requireBinding.exitButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment returns the root view for the dialog to
        // attach itself.
        binding = ParentGateDialogBinding.inflate(inflater, container, false)
        return requireBinding.root
    }
}
