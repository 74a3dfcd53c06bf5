/*
 * Shows a swipeable card carousel of content items and reacts to ContentViewModel's LiveData
 * streams. onCreate inflates the binding, then loads the background, wires the buttons and
 * registers the observers; onStart asks the view model to refresh each time the screen becomes
 * visible. A Success or Offline request result builds the pager. Progress updates redraw single
 * cards, and events either play a video (cast or local) or open the purchase screen behind the
 * parent gate. The D-pad handlers move focus between the pager, the language button and the
 * settings button, using the transformer's current page.
 */
package ro.torvatro.povesti.desene.app.feature.content

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.ui.binding.ContentActivityBinding
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.chromecast.ChromeCastHelper
import ro.torvatro.povesti.desene.app.common.util.isTelevision
import ro.torvatro.povesti.desene.app.common.util.restartApp
import ro.torvatro.povesti.desene.app.feature.base.BaseActivity
import ro.torvatro.povesti.desene.app.feature.languageselection.LanguageSelectionDialogFragment
import ro.torvatro.povesti.desene.app.feature.languageselection.LanguageSelectionListener
import ro.torvatro.povesti.desene.app.feature.purchase.PurchaseActivity
import ro.torvatro.povesti.desene.app.feature.settings.SettingsActivity
import ro.torvatro.povesti.desene.app.feature.video.VideoActivity
import app.ui.ImageLoader
import app.ui.dismissLanguageSelection
import app.ui.showLanguageSelection
import app.ui.showOfflineToast
import app.ui.showParentGate
import app.ui.showSecondaryErrorDialog

/**
 * Content activity.
 */
class ContentActivity : BaseActivity(), LanguageSelectionListener {

    // ----- private members -----

    private lateinit var binding: ContentActivityBinding

    private val viewModel: ContentViewModel by viewModel()
    private val imageLoader: ImageLoader by inject()
    private val castHelper: ChromeCastHelper by inject()

    /**
     * Built on first use from the screen width. For example, a width of 1080 px gives a page
     * margin of 1080/6 = 180 and an offset of 1080/7 = 154, because integer division truncates.
     * The key handlers also read the same instance's currentPage.
     */
    private val pageTransformer: CardPageTransformer by lazy {
        val displayMetrics = resources.displayMetrics
        val pageMarginPx = displayMetrics.widthPixels / 6
        val offsetPx = displayMetrics.widthPixels / 7
        CardPageTransformer(pageMarginPx, offsetPx)
    }

    // --- private functions ---

    @Suppress("UNUSED_PARAMETER")
    private fun openSettings(view: View) {
        Intent(this, SettingsActivity::class.java).apply { startActivity(this) }
    }

    private fun observeViewModel() {
        viewModel.languageThumbnailUrl.observe(this) { showLanguageThumbnail(it) }
        viewModel.requestResult.observe(this) { handleContentResult(it) }
        viewModel.messageState.observe(this) { handleLoadState(it) }
        // PlayVideo hands the whole content to the cast helper while a cast session is active, and
        // otherwise starts the local player with only the content id. OpenPayment routes the
        // purchase intent through the parent gate. Refresh, Back and Retry are deliberately
        // ignored here.
        viewModel.events.observe(this) { action ->
            action.runOnce { value ->
                when (value) {
                    is ContentAction.PlayVideo -> {
                        if (castHelper.isCastSessionActive()) castHelper.castPlaylist(
                            this@ContentActivity,
                            value.content,
                        ) else VideoActivity.launch(
                            this@ContentActivity,
                            value.content.id
                        )
                    }

                    is ContentAction.OpenPayment -> showParentGate(
                        PurchaseActivity.createIntent(this@ContentActivity, value.contentItem),
                    )

                    is ContentAction.Refresh -> Unit // no-op
                    ContentAction.Back, ContentAction.Retry -> Unit // no-op
                }
            }
        }
        viewModel.progress.observe(this) { handleDownloadState(it) }
    }

    private fun showLanguageThumbnail(url: String) {
        imageLoader.loadInto(binding.btnContentLanguage, url)
    }

    /**
     * Both Offline and Success build the pager, so cached items still show when offline, with a
     * toast added. ErrorShowLanguage shows the toast and opens language selection instead of
     * building the pager.
     */
    private fun handleContentResult(result: ContentRequestResult?) {
        when (result) {
            ContentRequestResult.Loading -> showLoading()
            ContentRequestResult.Offline -> {
                hideLoading()
                // Each qualifying result assigns a fresh ContentAdapter.
                setupPager()
                showOfflineToast()
            }

            ContentRequestResult.Success -> {
                hideLoading()
                setupPager()
            }

            ContentRequestResult.Error -> handleErrorState()
            ContentRequestResult.ErrorShowLanguage -> {
                showOfflineToast()
                showLanguageSelection()
            }

            null -> Unit // no-op
        }
    }

    private fun handleLoadState(state: UiMessage) {
        when (state) {
            is UiMessage.Message -> {
                binding.tvMessages.text = state.message
                binding.tvMessages.visibility = View.VISIBLE
                // Selecting the TextView lets a marquee ellipsize scroll, if the layout sets one.
                binding.tvMessages.isSelected = true
            }

            UiMessage.NoMessage -> {
                binding.tvMessages.visibility = View.GONE
            }
        }
    }

    private fun handleDownloadState(state: DownloadState) {
        // requireNotNull throws if progress arrives before setupPager has assigned an adapter. The
        // non-null Unit payload lets the adapter rebind only that card without the full change
        // animation.
        requireNotNull(binding.vpContent.adapter).notifyItemChanged(state.position, Unit)

        when (state) {
            is DownloadState.Error -> Toast.makeText(
                this,
                R.string.error_download_failed,
                Toast.LENGTH_LONG
            ).show()

            else -> Unit // no-op
        }
    }

    private fun loadBackground() {
        Glide.with(this).load(R.drawable.content_background).centerCrop().into(binding.ivContentBackground)
    }

    private fun handleErrorState() {
        showSecondaryErrorDialog()
        hideLoading()
    }

    private fun showLoading() {
        binding.pbProgress.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.pbProgress.visibility = View.GONE
    }

    private fun setupPager() {
        binding.vpContent.run {
            // Turning clipping off lets the neighbouring cards, shifted by the transformer, draw
            // outside the padding. A limit of 1 keeps one page laid out on each side.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 1

            adapter = ContentAdapter(imageLoader, viewModel).apply { setHasStableIds(true) }
            setPageTransformer(pageTransformer)
        }
    }

    private fun setupClickListeners() {
        binding.btnContentLanguage.setOnClickListener { showLanguageSelection() }
        binding.btnSettings.setOnClickListener { openSettings(it) }
    }

    // --- public functions ---

    // ----- Cursor navigation -----
    override fun onDownKey(): Boolean {
        // Always returns true, so the key is consumed. If settings already has focus, focus stays
        // there. If a card has focus, focus moves down to settings. Otherwise the transformer's
        // current page gets focus, if it has one.
        return when {
            binding.btnSettings.isFocused -> true
            binding.vpContent.focusedChild != null -> {
                binding.btnSettings.requestFocus()
                true
            }
            else -> {
                pageTransformer.currentPage?.requestFocus()
                true
            }
        }
    }

    override fun onLeftKey(): Boolean {
        // ViewPager2 clamps the index, so pressing left on the first page stays at 0 instead of
        // failing.
        binding.vpContent.setCurrentItem(binding.vpContent.currentItem - 1, true)
        binding.vpContent.requestFocus()
        return true
    }

    override fun onRightKey(): Boolean {
        binding.vpContent.setCurrentItem(binding.vpContent.currentItem + 1, true)
        binding.vpContent.requestFocus()
        return true
    }

    override fun onLanguageSelected() {
        // Restarts the app so that content reloads for the new language.
        restartApp()
    }

    override fun onConfirmKey(): Boolean {
        // Clicks the focused card, if there is one. The key is consumed even when no card has
        // focus.
        binding.vpContent.focusedChild?.callOnClick()
        return true
    }

    override fun onUpKey(): Boolean {
        // Mirrors onDownKey, with the language button as the upper target.
        return when {
            binding.btnContentLanguage.isFocused -> true
            binding.vpContent.focusedChild != null -> {
                binding.btnContentLanguage.requestFocus()
                true
            }
            else -> {
                pageTransformer.currentPage?.requestFocus()
                true
            }
        }
    }

    override fun appExit() {
        dismissLanguageSelection()
    }

    override fun onBackPressed() {
        // The nullable cast yields null when no fragment has this tag. In that case, or when the
        // dialog is hidden, default back handling runs.
        val fragment =
            supportFragmentManager.findFragmentByTag("LanguageSelectionFragment") as LanguageSelectionDialogFragment?
        if (fragment != null && fragment.isVisible) fragment.dismiss()
        else super.onBackPressed()
    }

    // ----- Activity lifecycle -----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the following calls, because they and every observer
        // callback touch its views.
        binding = ContentActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadBackground()
        setupClickListeners()
        observeViewModel()
        // has Google Services and is not TV -> initialize cast
        if (castHelper.isGoogleServicesAvailable() && !isTelevision()) {
            // The cast mini controller and route button are set up only on non-TV devices that
            // have Google services.
            binding.stubCastMiniController.inflate()
            castHelper.setupMediaRouteButton(this, binding.btnContentBroadcast)
        }
        // has TV hardware -> hide broadcast button
        if (isTelevision()) binding.btnContentBroadcast.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from purchase or settings. The safe call skips
        // the redraw on the first start, before any result has created the adapter.
        viewModel.onUpdateContent()
        binding.vpContent.adapter?.notifyDataSetChanged()
    }

}
