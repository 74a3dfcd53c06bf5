/*
 * Binds each entry of a ContentItemList into a card showing its name, its thumbnail and either a
 * status icon or download progress. The item count, ids and items are read from the list on every
 * call rather than copied, and taps on the card or its status icon go back to the list by
 * position. Payload updates redraw only the status views.
 */
package ro.torvatro.povesti.desene.app.feature.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentItemBinding
import app.ui.ImageLoader
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus

class ContentAdapter(
    private val pictureHelper: ImageLoader,
    private val itemList: ContentItemList
) : RecyclerView.Adapter<ContentAdapter.ContentViewHolder>() {

    class ContentViewHolder(view: ContentItemBinding) : RecyclerView.ViewHolder(view.root) {
        val binding = view
    }

    override fun getItemCount(): Int {
        return itemList.itemCount
    }

    /**
     * Returns the item's own id; RecyclerView relies on it only when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long {
        val contentItem = itemList.getItem(position)

        return contentItem.id
    }

    override fun onBindViewHolder(holder: ContentViewHolder, pos: Int) {
        with(holder.binding) {
            val contentItem = itemList.getItem(pos)

            tvContentName.text = contentItem.name
            pictureHelper.loadInto(this.ivContentThumbnail, contentItem.thumbnailUrl)


            // The card and the status icon both forward the bound position to
            // itemList.onItemClick, so they trigger the same handling.
            mcvContentItem.setOnClickListener { v ->
                onItemClick(this@ContentAdapter, pos, v)
            }

            ivContentStatus.setOnClickListener { v ->
                onItemActionClick(this@ContentAdapter, pos, v)
            }

            bindStatus(this, contentItem)
        }
    }

    override fun onBindViewHolder(holder: ContentViewHolder, pos: Int, payloads: MutableList<Any>) {
        val item = itemList.getItem(pos)

        // A non-empty payload means a partial update: only the status views change, and the text,
        // thumbnail and listeners stay as they were bound before. An empty payload falls back to
        // the full bind.
        if (payloads.isNotEmpty()) {
            bindStatus(holder.binding, item)
        } else {
            onBindViewHolder(holder, pos)
        }
    }

    /**
     * Every branch sets both the status icon's visibility and the progress group, so a recycled
     * holder keeps nothing from a previous item's status.
     */
    private fun bindStatus(binding: ContentItemBinding, contentItem: ContentLocalItem) {
        when (val status = contentItem.status) {
            ContentLocalItemStatus.Downloaded -> {
                binding.ivContentStatus.visibility = View.GONE
                binding.progressGroup.isVisible = false
            }

            ContentLocalItemStatus.AvailableToDownload -> {
                // The download icon and the lock icon share one ImageView, swapped according to
                // the status.
                binding.ivContentStatus.setImageResource(R.drawable.ic_content_download)
                binding.ivContentStatus.visibility = View.VISIBLE
                binding.progressGroup.isVisible = false
            }

            ContentLocalItemStatus.PaymentIsNeeded -> {
                binding.ivContentStatus.setImageResource(R.drawable.ic_content_lock)
                binding.ivContentStatus.visibility = View.VISIBLE
                binding.progressGroup.isVisible = false
            }

            is ContentLocalItemStatus.Downloading -> {
                binding.ivContentStatus.visibility = View.GONE
                binding.progressGroup.isVisible = true

                // For progress 42 the indicator gets 42.0 and the label reads "42%".
                val progress = status.progress
                binding.cpProgressIndicator.progress = progress.toFloat()
                binding.tvProgress.text = "$progress%"
            }
        }
    }

    /**
     * Both tap helpers forward only the position to itemList.onItemClick.
     */
    private fun onItemClick(adapter: ContentAdapter, pos: Int, v: View) {
        with(adapter) {
            itemList.onItemClick(pos)
        }
    }

    private fun onItemActionClick(adapter: ContentAdapter, pos: Int, v: View) {
        with(adapter) {
            itemList.onItemClick(pos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        // Inflates without attaching, since RecyclerView adds the view to the parent itself.
        val binding = ContentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ContentViewHolder(binding)
    }

}
