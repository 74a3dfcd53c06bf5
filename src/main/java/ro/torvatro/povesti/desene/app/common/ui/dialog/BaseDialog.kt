/*
 * Supplies shared sizing and window styling for the app's dialog fragments. Subclasses give a
 * layout resource and may override the default 85% width and 80% height. onStart applies those
 * sizes to the dialog window. The default onCreateView makes the window background transparent,
 * drops the title and puts the app's dialog drawable behind the layout.
 */
package ro.torvatro.povesti.desene.app.common.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import ro.torvatro.povesti.desene.app.R

abstract class BaseDialog : DialogFragment() {
    protected open val dialogWidth: Int
        get() = (resources.displayMetrics.widthPixels * 0.85).toInt()

    protected open val dialogHeight: Int
        get() = (resources.displayMetrics.heightPixels * 0.8).toInt()


    abstract val layoutRes: Int

    /**
     * Resolved on first use through requireDialog, so it must not be read before the dialog
     * exists.
     */
    private val window: Window by lazy { requireNotNull(requireDialog().window) }

    override fun onStart() {
        super.onStart()
        window.setLayout(dialogWidth, dialogHeight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(layoutRes, container)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.requestFeature(Window.FEATURE_NO_TITLE)

        val context = requireContext()
        view.background = context.getDrawable(R.drawable.shape_dialog_background)

        return view
    }
}
