/*
 * Opens the splash activity and drives its main looper for three seconds of wall time. It then
 * prints the visible texts of its window and of any dialog fragments, and draws all of them into
 * one PNG.
 */
package ro.torvatro.povesti.desene.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import ro.torvatro.povesti.desene.app.feature.splash.SplashActivity
import java.io.File

/**
 * The README's start command (build/start.sh), not a test: the launcher activity from the app's own
 * start against the stub content server; prints what the first screen shows, saves a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    /**
     * isShown also checks ancestors, so a hidden group's texts drop out even though the group
     * branch tests nothing; other views give their content description.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull(view.contentDescription?.toString()?.takeIf { view.isShown })
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val started = System.currentTimeMillis()
        waitFor { System.currentTimeMillis() - started > 3000 }
        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        val views = listOf(activity.window.decorView) + dialogs.mapNotNull { it.dialog?.window?.decorView }
        println("Screen: ${activity.javaClass.simpleName}" + dialogs.joinToString("") { ", dialog ${it.javaClass.simpleName}" })
        views.forEach { println("Shows: " + texts(it).joinToString(" | ")) }
        val root = views.first()
        // createBitmap rejects a zero size, so a window that was never laid out still yields a 1
        // by 1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Dialogs are drawn after the activity and centred on it, e.g. an 800 px dialog on a 1080
        // px window starts at 140.
        views.forEach { Canvas(bitmap).apply { translate((root.width - it.width) / 2f, (root.height - it.height) / 2f) }.let(it::draw) }
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }
}
