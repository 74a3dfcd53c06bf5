/*
 * Gives every RecyclerView item the same fixed offsets on each side, in pixels.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration(
  private val left: Int,
  private val bottom: Int,
  private val right: Int,
  private val top: Int,
) : RecyclerView.ItemDecoration() {

  /**
   * The position, parent and state are not consulted, so every item gets identical spacing.
   */
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    outRect.right = right
    outRect.top = top
    outRect.bottom = bottom
    outRect.left = left
  }
}
