package ro.torvatro.povesti.desene.app.common.chromecast

import com.google.android.gms.cast.MediaQueueItem

object QueueBuilder {

    /**
     * Copies the item without its id, so the receiver assigns a new one when the queue loads.
     */
    private fun MediaQueueItem.clearItemId(): MediaQueueItem {
        return MediaQueueItem.Builder(this).clearItemId().build()
    }

    /**
     * Rebuilds the given queue without item ids and appends the current item at the end.
     */
    fun buildQueueItems(items: List<MediaQueueItem>, currentItem: MediaQueueItem): Array<MediaQueueItem?> {
        // Three items give an array of 4 with currentItem at index 3; no items give 1 slot.
        val queueItems = arrayOfNulls<MediaQueueItem>(if (items.isEmpty()) 1 else items.size + 1)
        for (i in items.indices) {
            queueItems[i] = items[i].clearItemId()
        }
        queueItems[items.size] = currentItem
        return queueItems
    }
}
