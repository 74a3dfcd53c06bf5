/*
 * Shows the splash background and, on screens that are not wide, starts SplashViewModel and routes
 * on the language result it posts: the language picker, the content screen, or an error dialog. On
 * wide-screen devices it shows a generic error dialog and never starts the view model.
 * LanguageSelectionListener callbacks then either open the content screen after a pick or exit.
 */
package ro.torvatro.povesti.desene.app.feature.splash

import android.os.Bundle
import databinding.ActivitySplashBinding
import device.DeviceInfo
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.viewModel
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.util.startContentActivity
import ro.torvatro.povesti.desene.app.feature.base.BaseActivity
import ro.torvatro.povesti.desene.app.feature.languageselection.LanguageSelectionListener
import app.ui.showGenericErrorDialog
import app.ui.showLanguageSelection
import app.ui.showSecondaryErrorDialog

class SplashActivity : BaseActivity(), LanguageSelectionListener {

    private lateinit var binding: ActivitySplashBinding
    private val viewModel: SplashViewModel by viewModel()

    private fun handleLanguageResult(result: ShouldSelectLanguageResult?) {
        when (result) {
            ShouldSelectLanguageResult.LanguageSelection -> showLanguageSelection()
            ShouldSelectLanguageResult.Main -> this.startContentActivity()
            ShouldSelectLanguageResult.ErrorGeneric -> showSecondaryErrorDialog()
            // A null value, which the platform-typed observer can pass, leaves the screen
            // unchanged.
            null -> run {}
        }
    }

    override fun onLanguageSelected() {
        this.startContentActivity()
    }

    /**
     * Delegates to the inherited back-press handling, so leaving works as a normal back press
     * would.
     */
    override fun appExit() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Glide.with(this).load(R.drawable.splash_background).centerCrop().into(binding.backgroundImage)

        // On this branch no billing or token work runs, because initialize is never called.
        if (DeviceInfo.isWideScreenType()) {
            showGenericErrorDialog()
        } else {
            // The observer is tied to this activity's lifecycle and is registered before
            // initialize, so the single posted result is delivered once the activity is started.
            viewModel.languageResult.observe(this, { handleLanguageResult(it) })
            viewModel.initialize()
        }
    }
}
