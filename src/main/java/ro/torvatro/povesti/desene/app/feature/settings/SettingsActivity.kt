/*
 * Hosts a settings screen with three tabs (preferences, download manager and FAQ) held in a
 * ViewFlipper. Tab buttons and switches only forward user actions to SettingsViewModel. The
 * activity redraws from the state LiveData, which picks the flipper child, highlights the matching
 * tab and copies preference flags into the switches. A separate event LiveData shows a toast or
 * refreshes one download row. Left and right key handlers walk the tabs by checking which tab
 * button is currently selected, so they rely on highlightTab keeping exactly one tab selected.
 */
package ro.torvatro.povesti.desene.app.feature.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SettingsActivityBinding
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.util.isTelevision
import ro.torvatro.povesti.desene.app.feature.base.BaseActivity
import app.ui.ImageLoader
import app.ui.dpToPx
import app.ui.showParentGate

class SettingsActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin's viewModel delegate, so the same instance survives
     * configuration changes and is shared with the adapter built in setupRecyclerView.
     */
    private val viewModel: SettingsViewModel by viewModel()

    private val imageLoader: ImageLoader by inject()

    /**
     * Assigned at the start of onCreate; every other method reads it, so none may run before
     * inflation.
     */
    private lateinit var binding: SettingsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // LiveData delivers values only once the activity is started, so observers registered here
        // first fire after onCreate finishes and the click listeners below are already attached.
        observeEvents()

        setupClickListeners()
        loadBackgroundImage()
        setupFaqAnswerOne()
        setupFaqAnswerTwo()
        showAppVersion()
    }

    private fun setupFaqAnswerOne() {
        with(binding.faqLayout.answerOneText) {
            val spannableString = SpannableStringBuilder(getString(R.string.settings_faq_answer_one))

            // An empty string leaves the TextView untouched, skipping both the span and the
            // movement method.
            if (spannableString.isEmpty()) return

            val emailAddress = "contact@mail.example"

            // Links are only clickable on non-TV devices
            if (!this@SettingsActivity.isTelevision()) {
                // On TV the text is still set below, just without a clickable span.
                val emailClickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:")
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                        }
                        // The mail intent is handed to showParentGate rather than started
                        // directly.
                        this@SettingsActivity.showParentGate(intent)
                    }
                }

                // The span runs from the first occurrence of the address to the end of the text.
                // For example, in "Write to us at X." the link covers "X." including the trailing
                // period.
                spannableString.setSpan(
                    emailClickableSpan,
                    spannableString.indexOf(emailAddress),
                    spannableString.length,
                    0
                )
            }

            text = spannableString
            // LinkMovementMethod is what routes taps to ClickableSpan.onClick; without it the span
            // is only styled.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setupFaqAnswerTwo() {
        with(binding.faqLayout.answerTwoText) {
            val spannableString = SpannableStringBuilder(getString(R.string.settings_faq_answer_two))

            if (spannableString.isEmpty()) return

            // Links are only clickable on non-TV devices
            if (!this@SettingsActivity.isTelevision()) {
                val privacyPolicyLinkClickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("https://www.policy.example/privacy-policy/")
                        }
                        this@SettingsActivity.showParentGate(intent)
                    }
                }

                // The link covers the text after the last space
                spannableString.setSpan(
                    privacyPolicyLinkClickableSpan,
                    spannableString.lastIndexOf(" ") + 1,
                    spannableString.length,
                    0
                )
            }

            text = spannableString

            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showAppVersion() {
        // The version is a literal string rather than a resource, hence the lint suppression
        // above.
        binding.faqLayout.versionText.text = "2.2.2 (89)"
    }

    private fun observeEvents() {
        with(viewModel) {
            getState().observe(this@SettingsActivity) { state ->
                when (state) {
                    is SettingsState.Preferences -> {
                        // The child is found by view identity, not by a fixed index, so reordering
                        // the flipper's children in the layout does not break tab switching.
                        binding.viewFlipper.displayedChild =
                            binding.viewFlipper.indexOfChild(binding.preferencesLayout.preferencesContainer)

                        binding.btnSettingsPreferences.highlightTab()

                        // Writing isChecked here fires the same change listeners that user toggles
                        // fire, so the view model is called with the values it just emitted.
                        binding.preferencesLayout.autoplaySwitch.isChecked = state.autoplay
                        binding.preferencesLayout.soundEffectsSwitch.isChecked = state.soundEffects
                        binding.preferencesLayout.subtitlesSwitch.isChecked = state.subtitles
                        binding.preferencesLayout.backgroundMusicSwitch.isChecked = state.background
                        binding.preferencesLayout.shuffleSwitch.isChecked = state.shuffle
                    }

                    is SettingsState.DownloadManager -> {
                        binding.viewFlipper.displayedChild =
                            binding.viewFlipper.indexOfChild(binding.downloadManagerLayout.layout)

                        binding.btnSettingsDownloadManager.highlightTab()

                        // Each time this state arrives, a new layout manager and a new adapter
                        // replace the previous ones.
                        setupRecyclerView()
                    }

                    SettingsState.Faq -> {
                        binding.viewFlipper.displayedChild =
                            binding.viewFlipper.indexOfChild(binding.faqLayout.layout)

                        binding.btnSettingsFAQ.highlightTab()
                    }
                }
            }

            getEvents().observe(this@SettingsActivity) { event ->
                when (event) {
                    SettingsEvent.DownloadStarted -> {
                        Toast.makeText(
                            this@SettingsActivity,
                            R.string.settings_download_manager_download_started,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    is SettingsEvent.PositionUpdated -> {
                        val adapter = binding.downloadManagerLayout.downloadList.adapter
                        // Throws if no adapter has been set yet, that is, if a PositionUpdated
                        // event arrives before the download manager tab has ever been shown.
                        requireNotNull(adapter).notifyItemChanged(event.position)
                    }
                }
            }
        }
    }

    private fun loadBackgroundImage() {
        Glide.with(this)
            .load(R.drawable.settings_background)
            .centerCrop()
            .into(binding.backgroundImage)
    }

    /**
     * The adapter gets the view model as well as the image loader, so row actions go straight to
     * the same SettingsViewModel.
     */
    private fun setupRecyclerView() = with(binding.downloadManagerLayout.downloadList) {
        layoutManager = LinearLayoutManager(this@SettingsActivity, LinearLayoutManager.VERTICAL, false)
        setHasFixedSize(true)
        adapter = SettingsAdapter(imageLoader, viewModel)
    }

    private fun setupClickListeners() = with(binding) {
        btnSettingsBack.setOnClickListener {
            // Calls the superclass back handling directly from inside the lambda.
            super.onBackPressed()
        }

        // Each preference row toggles its switch
        preferencesLayout.autoplayRow.setOnClickListener {
            preferencesLayout.autoplaySwitch.isChecked = !preferencesLayout.autoplaySwitch.isChecked
        }
        preferencesLayout.autoplaySwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setAutoplayEnabled(isChecked)
        }

        preferencesLayout.soundEffectsRow.setOnClickListener {
            preferencesLayout.soundEffectsSwitch.isChecked = !preferencesLayout.soundEffectsSwitch.isChecked
        }
        preferencesLayout.soundEffectsSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setSoundEffectsEnabled(isChecked)
        }

        preferencesLayout.subtitlesRow.setOnClickListener {
            preferencesLayout.subtitlesSwitch.isChecked = !preferencesLayout.subtitlesSwitch.isChecked
        }
        preferencesLayout.subtitlesSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setSubtitlesEnabled(isChecked)
        }

        preferencesLayout.backgroundMusicRow.setOnClickListener {
            preferencesLayout.backgroundMusicSwitch.isChecked = !preferencesLayout.backgroundMusicSwitch.isChecked
        }
        preferencesLayout.backgroundMusicSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setBackgroundMusicEnabled(isChecked)
        }

        preferencesLayout.shuffleRow.setOnClickListener {
            preferencesLayout.shuffleSwitch.isChecked = !preferencesLayout.shuffleSwitch.isChecked
        }
        preferencesLayout.shuffleSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShuffleEnabled(isChecked)
        }

        // The tab buttons only ask the view model to change state. The visible tab and highlight
        // change once the new state reaches the observer.
        btnSettingsPreferences.setOnClickListener {
            viewModel.showPreferences()
        }

        btnSettingsDownloadManager.setOnClickListener {
            viewModel.showDownloadManager()
        }

        btnSettingsFAQ.setOnClickListener {
            viewModel.showFaq()
        }
    }

    /**
     * Resets all three tabs to unselected with elevation 2, then raises only this one to elevation
     * 4, selects it and gives it focus. This keeps the single selected tab that the key handlers
     * test.
     */
    private fun View.highlightTab() {
        clearTabSelection()

        this.isSelected = true
        this.elevation = 4.dpToPx().toFloat()
        this.requestFocus()
    }

    private fun clearTabSelection() {
        with(binding) {
            btnSettingsPreferences.isSelected = false
            btnSettingsPreferences.elevation = 2.dpToPx().toFloat()

            btnSettingsDownloadManager.isSelected = false
            btnSettingsDownloadManager.elevation = 2.dpToPx().toFloat()

            btnSettingsFAQ.isSelected = false
            btnSettingsFAQ.elevation = 2.dpToPx().toFloat()
        }
    }

    // Moves the tab selection one step to the left
    override fun onLeftKey() = true.apply {
        when {
            binding.btnSettingsPreferences.isSelected -> {
                binding.btnSettingsBack.requestFocus()
            }

            binding.btnSettingsDownloadManager.isSelected -> {
                binding.btnSettingsPreferences.performClick()
            }

            else -> {
                binding.btnSettingsDownloadManager.performClick()
            }
        }
    }

    // Moves the tab selection one step to the right
    override fun onRightKey() = true.apply {
        when {
            binding.btnSettingsFAQ.isSelected -> {
                binding.btnSettingsFAQ.requestFocus()
            }

            binding.btnSettingsDownloadManager.isSelected -> {
                binding.btnSettingsFAQ.performClick()
            }

            else -> {
                binding.btnSettingsDownloadManager.performClick()
            }
        }
    }
}
