/*
 * Shows a purchase screen for one content item carried in the launching intent, offering that item
 * alone or everything for its language. onCreate first requires Play Services and otherwise closes
 * the screen. It then shows a spinner, subscribes to the view model's price and purchase-result
 * streams, loads the images and wires the buttons. Each price state replaces the spinner with the
 * layout. A successful purchase restarts the app, and the privacy link is routed through the
 * parent gate.
 */
package ro.torvatro.povesti.desene.app.feature.purchase

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.ui.binding.PurchaseActivityBinding
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.util.PlayServicesChecker
import ro.torvatro.povesti.desene.app.common.util.restartApp
import ro.torvatro.povesti.desene.app.feature.base.BaseActivity
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import app.ui.showErrorToast
import app.ui.showParentGate

class PurchaseActivity : BaseActivity() {

    companion object Launcher {
        /**
         * The item is stored under "key_content", the same key contentItem reads back with
         * getSerializableExtra, so ContentLocalItem must be Serializable.
         */
        fun createIntent(activity: Activity, content: ContentLocalItem): Intent {
            return Intent(activity, PurchaseActivity::class.java).apply {
                putExtra("key_content", content)
            }
        }
    }

    private val playServicesChecker: PlayServicesChecker by inject()

    private lateinit var binding: PurchaseActivityBinding

    /**
     * Read lazily from the intent on first use; the cast throws if the extra is missing or of
     * another type.
     */
    private val contentItem: ContentLocalItem by lazy {
        intent.getSerializableExtra("key_content") as ContentLocalItem
    }

    /**
     * contentItem is passed as the Koin parameter that purchaseKoinModule destructures into the
     * view model's constructor.
     */
    private val viewModel: PurchaseViewModel by viewModel { parametersOf(contentItem) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PurchaseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Check if Play Services is available
        if (!playServicesChecker.isPlayServicesAvailable()) {
            Toast.makeText(
                this,
                R.string.error_google_services_unavailable,
                Toast.LENGTH_LONG
            ).show()
            // Returning right after finish skips the spinner, observers and click listeners, so
            // nothing starts on a screen that is closing.
            finish()
            return
        }

        // Show loading
        showLoading()

        // Observe ViewModel
        observeViewModel()

        // Load images
        loadImages()

        // click listeners
        setupClickListeners()
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        viewModel.priceState.observe(this) { state ->
            handleState(state)
        }

        viewModel.purchaseResult.observe(this) { result ->
            handleResult(result)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun handleState(state: PriceState) {
        // Every state, including the unhandled ones in the else branch, hides the spinner before
        // the text is filled in.
        showContent()
        when (state) {
            is PriceState.Success -> {
                binding.purchaseAllTitleText.text = getString(R.string.purchase_all_stories_title)
                // A null price falls back to fixed text, for example "10$" for all stories and
                // "3$" for one item on the next line.
                binding.purchaseAllBodyText.text = getString(R.string.purchase_all_stories_subtitle, state.langPrice ?: "10$")
                binding.purchaseOneText.text = contentItem.name + " - " + (state.oneItemPrice ?: "3$")
                binding.purchaseOneText.isSelected = true
            }

            // Without prices the screen cannot offer a purchase, so it shows an error toast and
            // closes.
            PriceState.Unavailable -> {
                showErrorToast()
                finish()
            }

            else -> {}
        }
    }

    private fun handleResult(result: PurchaseResult?) {
        // A null result, which an observer can receive, falls into the else branch and changes
        // nothing.
        when (result) {
            PurchaseResult.Success -> {
                // The app is restarted after a successful purchase.
                restartApp()
            }
            PurchaseResult.Error -> {
                Toast.makeText(
                    this,
                    getString(R.string.purchase_error),
                    Toast.LENGTH_LONG
                ).show()
            }
            else -> {}
        }
    }

    private fun loadImages() {
        Glide.with(this)
            .load(R.drawable.purchase_background)
            .centerCrop()
            .into(binding.backgroundImage)

        Glide.with(this)
            .load(contentItem.thumbnailUrl)
            .centerCrop()
            .into(binding.thumbnailImage)
    }

    private fun showLoading() {
        binding.purchaseLayout.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun showContent() {
        binding.progressBar.visibility = View.GONE
        binding.purchaseLayout.visibility = View.VISIBLE
    }

    private fun setupClickListeners() {
        binding.btnPurchaseBack.setOnClickListener { onBackClick(it) }
        // The "all" button calls onRestoreClick, which asks the view model to buy everything for
        // the language.
        binding.btnPurchaseAll.setOnClickListener { onRestoreClick(it) }
        binding.btnPurchaseOne.setOnClickListener { onPurchaseClick(it) }
        binding.termsText.setOnClickListener { openPrivacyPolicy(it) }
    }

    private fun onBackClick(view: View?) {
        onBackPressed()
    }

    private fun onRestoreClick(view: View?) {
        viewModel.purchaseAllForLanguage(this)
    }

    private fun onPurchaseClick(view: View?) {
        viewModel.purchaseOne(this)
    }

    private fun openPrivacyPolicy(view: View) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://www.kidsapps.example/privacy-policy/")
        }
        // The browser intent is not started here; it is handed to showParentGate.
        showParentGate(intent)
    }
}
