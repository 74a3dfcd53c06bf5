/*
 * Shows the provider's content as thumbnail rows in a RecyclerView. The row count and each item
 * are read from the ContentProvider on every call, and tapping a row asks the provider to play
 * that position.
 */
package ro.torvatro.povesti.desene.app.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemContentBinding
import app.ui.ImageLoader

class ContentAdapter(
    private val pictureHelper: ImageLoader,
    private val contentProvider: ContentProvider
) : RecyclerView.Adapter<ContentAdapter.ContentViewHolder>() {
    /**
     * The row is inflated with the parent so it gets layout params, but with attach set to false
     * because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentViewHolder(
            ItemContentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount() = contentProvider.getCount()

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        with(holder.binding) {
            val item = contentProvider.getItem(position)
            pictureHelper.loadInto(ivContentThumbnail, item.thumbnailUrl)
            root.setOnClickListener { contentProvider.playAt(position) }
        }
    }

    class ContentViewHolder(val binding: ItemContentBinding) :
        RecyclerView.ViewHolder(binding.root)
}
