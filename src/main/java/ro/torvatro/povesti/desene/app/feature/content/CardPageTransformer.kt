/*
 * Scales and shifts ViewPager2 pages by their offset so neighbouring cards peek beside the centred
 * one, which it records and focuses.
 */
package ro.torvatro.povesti.desene.app.feature.content

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class CardPageTransformer(val pageMargin: Int, val peekWidth: Int) : ViewPager2.PageTransformer {
    var currentPage: View? = null
        private set

    override fun transformPage(page: View, position: Float) {
        // Position 0 gives scale 1, position ±1 gives 0.75, and position 2 gives 0.5.
        val scale = 0.75f + (1 - abs(position)) * 0.25f

        page.scaleX = scale
        page.scaleY = scale


        val totalOffsetReduction = (peekWidth * 2) + pageMargin

        page.translationX = -totalOffsetReduction * position

        if (position == 0f) {
            currentPage = page
            page.requestFocus()
        }
    }
}
