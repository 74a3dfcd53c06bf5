/*
 * Shows a language picker dialog and relays the user's choice to the host activity. The fragment
 * watches two streams from the view model. languagesState drives the progress bar, the language
 * grid and the error dialog. selectionResult reports what happened after a tap: it either notifies
 * the host and dismisses, reloads the list, or shows an error. The host listener is captured in
 * onAttach, and the view binding exists only between onCreateView and onDestroyView.
 */
package ro.torvatro.povesti.desene.app.feature.languageselection

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LanguageSelectionDialogBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.ui.dialog.BaseDialog
import ro.torvatro.povesti.desene.app.common.util.isTelevision
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage
import app.ui.ImageLoader
import app.ui.MarginItemDecoration
import app.ui.dpToPx
import app.ui.isTablet
import app.ui.showOfflineToast
import app.ui.showSecondaryErrorDialog

class LanguageSelectionDialogFragment : BaseDialog() {
    private val viewModel by viewModel<LanguageSelectionViewModel>()
    private val imageLoader by inject<ImageLoader>()
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding never outlives the
     * fragment's view.
     */
    private var binding: LanguageSelectionDialogBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(viewModel) {
            // Offline still shows the list carried by the state, after a toast; Empty shows the
            // error dialog instead of a list.
            languagesState.observe(viewLifecycleOwner) { state ->
                when (state) {
                    LanguageListState.Loading -> {
                        showProgress()
                    }
                    LanguageListState.Empty -> {
                        showErrorAndHideProgress()
                    }
                    is LanguageListState.Success -> {
                        showLanguages(state.languages)
                        hideProgress()
                    }
                    is LanguageListState.Offline -> {
                        requireActivity().showOfflineToast()
                        showLanguages(state.languages)
                        hideProgress()
                    }
                }
            }

            // Success and OfflineOpen both hand control to the host and dismiss the dialog, so the
            // progress bar is not hidden there; OfflineReload asks for the list again, and any
            // other result is ignored.
            selectionResult.observe(viewLifecycleOwner) { selectionResult ->
                when (selectionResult) {
                    LanguagesSelectionRequestResult.Success -> {
                        onLanguageSelectedListener.onLanguageSelected()
                        dismiss()
                    }
                    LanguagesSelectionRequestResult.Loading -> {
                        showProgress()
                    }
                    LanguagesSelectionRequestResult.OfflineReload -> {
                        requireActivity().showOfflineToast()
                        viewModel.initLanguages()
                    }
                    LanguagesSelectionRequestResult.Error -> {
                        showErrorAndHideProgress()
                    }
                    LanguagesSelectionRequestResult.OfflineOpen -> {
                        requireActivity().showOfflineToast()
                        onLanguageSelectedListener.onLanguageSelected()
                        dismiss()
                    }
                    else -> {}
                }
            }
        }
        // The exit button and cancelling the dialog both call appExit, so leaving without a choice
        // goes through the host.
        requireBinding.ivLanguageDialogExit.setOnClickListener { onLanguageSelectedListener.appExit() }
        requireDialog().setOnCancelListener { onLanguageSelectedListener.appExit() }
    }

    private fun showProgress() {
        requireBinding.pbProgress.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        requireBinding.pbProgress.visibility = View.GONE
    }

    private fun showLanguages(languages: List<LocalLanguage>) {
        with(requireBinding) {
            rvLanguages.apply {
                // With a horizontal grid the span count is the number of rows: 5 on tablets, 3
                // otherwise.
                val spanCount = if (context.isTablet()) 5 else 3
                layoutManager = GridLayoutManager(requireContext(), spanCount, GridLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                // Added once, so a second list of languages keeps the same spacing.
                if (itemDecorationCount == 0) addItemDecoration(
                    MarginItemDecoration(0, 8.dpToPx(), 8.dpToPx(), 0)
                )
                // A new adapter is built for each list; a tap goes to selectLanguage, and its
                // outcome comes back through selectionResult.
                adapter = LanguageAdapter(languages, imageLoader) { viewModel.selectLanguage(it) }
                // On TV the first language gets focus so D-pad navigation starts there
                if (requireContext().isTelevision()) {
                    // Posted so it runs after layout, when position 0 may have a view to focus.
                    post { focusFirstItem(this) }
                }
            }
        }
    }

    // Back presses are handed to the host activity instead of just closing the dialog
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                requireActivity().onBackPressed()
            }
        }

    override val layoutRes: Int get() = R.layout.language_selection_dialog

    /**
     * For a 1080 px wide phone screen this gives 1080 × 0.85 = 918 px; on a tablet it is 60% of
     * the width.
     */
    override val dialogWidth: Int get() =
        (resources.displayMetrics.widthPixels * if (requireContext().isTablet()) 0.6 else 0.85).toInt()

    /**
     * The height is a fixed dp value per device class, converted to pixels.
     */
    override val dialogHeight: Int get() =
        (if (requireContext().isTablet()) 450 else 328).dpToPx()

    /**
     * findViewByPosition returns null when the first item is not laid out yet, and then nothing
     * gets focus.
     */
    private fun focusFirstItem(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as GridLayoutManager)
            .findViewByPosition(0)
            ?.requestFocus()
    }

    private fun showErrorAndHideProgress() {
        requireActivity().showSecondaryErrorDialog()
        hideProgress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement LanguageSelectionListener; any other host fails here
        // at attach, before any observer runs.
        try {
            onLanguageSelectedListener = context as LanguageSelectionListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement LanguageSelectionListener")
        }
    }

    /**
     * Assigned in onAttach, so it can be read only while the fragment is attached.
     */
    private lateinit var onLanguageSelectedListener: LanguageSelectionListener

    companion object {
        fun newInstance(): LanguageSelectionDialogFragment {
            return LanguageSelectionDialogFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the dialog fragment adds the view itself.
        binding = LanguageSelectionDialogBinding.inflate(inflater, container, false)
        return requireBinding.root
    }
}
