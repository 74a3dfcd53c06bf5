/*
 * Loads remote images into views through Glide, adding the data service's token as a bearer
 * Authorization header to each request.
 */
package app.ui

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService

class ImageLoader(
  private val context: Context,
  private val dataService: TorvaTroDataService,
) {
  /**
   * The token is read each time a URL is built, so a new token applies to the next load.
   */
  private fun getGlideUrl(url: String): GlideUrl = GlideUrl(
    url,
    LazyHeaders.Builder()
      .addHeader("Authorization", "Bearer ${dataService.getToken()}")
      .build(),
  )

  /**
   * @param cornerRadius expressed in dp, not px
   */
  fun loadInto(imageView: ImageView, url: String, cornerRadius: Int = 0) {
    // A positive radius swaps in center crop plus rounded corners, converted to pixels; detaching
    // the view clears the request.
    Glide
      .with(imageView.context)
      .load(getGlideUrl(url))
      .centerCrop()
      .apply { if (cornerRadius > 0) transform(CenterCrop(), RoundedCorners(cornerRadius.dpToPx())) }
      .into(imageView)
      .clearOnDetach()
  }

  /**
   * Blocks the calling thread until the download finishes, and any failure is ignored.
   */
  fun prefetch(url: String) {
    try {
      Glide
        .with(context)
        .downloadOnly()
        .load(getGlideUrl(url))
        .submit()
        .get()
    } catch (e: Exception) {
    }
  }
}
