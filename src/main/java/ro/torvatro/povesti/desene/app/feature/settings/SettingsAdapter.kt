/*
 * Displays the download list for the settings screen by pulling the item count and each item from
 * DownloadManagerContentProvider. Each row shows a thumbnail, the content name and an action icon.
 * Taps are sent back to the provider by row position, and the provider decides what happens.
 */
package ro.torvatro.povesti.desene.app.feature.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SettingsDownloadItemBinding
import app.ui.ImageLoader
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.util.isTelevision
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus

class SettingsAdapter(
    private val pictureHelper: ImageLoader,
    private val downloadManagerContentProvider: DownloadManagerContentProvider,
) : RecyclerView.Adapter<SettingsAdapter.ViewHolder>() {
    class ViewHolder(view: SettingsDownloadItemBinding) : RecyclerView.ViewHolder(view.root) {
        val binding = view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SettingsDownloadItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = downloadManagerContentProvider.getItemCount()

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        val binding = vh.binding
        // The item is fetched from the provider on every bind, so rebinding a position after its
        // status changes shows the new icon.
        val item = downloadManagerContentProvider.getItem(position)
        pictureHelper.loadInto(
            imageView = binding.thumbnailImage,
            url = item.thumbnailUrl,
            cornerRadius = 4,
        )
        val context = binding.root.context
        // On a television the whole row background also forwards the click, in addition to the
        // action button.
        if (context.isTelevision()) {
            binding.itemBackground.setOnClickListener {
                downloadManagerContentProvider.onItemClick(position)
            }
        }
        // The listener passes the position captured at bind time, so the provider acts on whatever
        // item sits at that index.
        binding.actionButton.setOnClickListener {
            downloadManagerContentProvider.onItemClick(position)
        }
        binding.contentNameText.setText(item.name)
        // Only Downloaded shows the remove icon; any other status, including a download in
        // progress, shows the download icon.
        val isDownloaded = item.status == ContentLocalItemStatus.Downloaded
        binding.actionButton.setImageResource(
            if (isDownloaded) {
                R.drawable.ic_setting_remove_content
            } else {
                R.drawable.ic_setting_download_content
            },
        )
    }
}
