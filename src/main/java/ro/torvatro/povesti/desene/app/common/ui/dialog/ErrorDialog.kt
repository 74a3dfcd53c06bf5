/*
 * Shows a non-cancelable error dialog whose only button closes the app through exitApp. It follows
 * the same pattern as AndroidAutoErrorDialog: BaseDialog applies its own 70% height and 50% width,
 * and it keeps a view binding only between onCreateView and onDestroyView.
 */
package ro.torvatro.povesti.desene.app.common.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.util.exitApp
import app.ui.binding.ErrorDialogBinding

class ErrorDialog : BaseDialog() {
    companion object {
        fun newInstance():ErrorDialog{
            return ErrorDialog()
        }
    }

    private var _binding: ErrorDialogBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    override val layoutRes: Int
        get() = R.layout.error_dialog

    override val dialogHeight: Int
        get() = (resources.displayMetrics.heightPixels * 0.7).toInt()

    override val dialogWidth: Int
        get() = (resources.displayMetrics.widthPixels * 0.5).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancel turned off, back presses and outside touches cannot dismiss it, so closing
        // the app is the only exit.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ErrorDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnErrorDialog.setOnClickListener(::onCloseClick)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment object
        // itself lives on.
        _binding = null
    }

    private fun onCloseClick(view: View) {
        requireActivity().exitApp()
    }
}
