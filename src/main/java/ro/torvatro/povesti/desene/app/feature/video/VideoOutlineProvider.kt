/*
 * The outline covers the whole view with 16 dp corners, converted by dpToPx. Each call reads the
 * current width and height.
 */
package ro.torvatro.povesti.desene.app.feature.video

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.ui.dpToPx

/** Rounds the player's corners (it clips to this outline). */
class VideoOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, 16.dpToPx().toFloat())
    }
}
