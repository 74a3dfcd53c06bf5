/*
 * Connects app screens to the Cast framework. It keeps a route button's icon in step with device
 * availability and reports whether casting is possible or active. It also loads downloaded videos
 * onto the connected receiver. castPlaylist builds one queue item per downloaded video and sends
 * either that list or a reloaded QueueDataProvider queue to the remote client. It then opens
 * ExpandedControlsActivity. The session is looked up again from the shared CastContext on every
 * access, so each call sees the current connection state.
 */
package ro.torvatro.povesti.desene.app.common.chromecast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.common.images.WebImage


import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.local.TorvaTroFileService
import ro.torvatro.povesti.desene.app.common.repo.ContentRepo
import ro.torvatro.povesti.desene.app.common.util.PlayServicesChecker
import ro.torvatro.povesti.desene.app.common.util.isTelevision
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import timber.log.Timber

class ChromeCastHelper(
    private val context: Context,
    private val contentRepo: ContentRepo,
    private val fileService: TorvaTroFileService,
    private val playServicesChecker: PlayServicesChecker
) {

    /**
     * Created on first use, which in this class is only inside castPlaylist.
     */
    private val provider by lazy { QueueDataProvider.getInstance(context) }
    /**
     * A getter rather than a stored value: it is null whenever no Cast session is current.
     */
    private val castSession get() = CastContext.getSharedInstance(context).sessionManager.currentCastSession

    /**
     * Initializes the MediaRouteButton and sets up the remote indicator drawable.
     */
    fun setupMediaRouteButton(activity: Activity, mediaRouteButton: MediaRouteButton) {
        // Any failure here, such as the Cast context not being available, is logged with Timber.w and
        // is not rethrown.
        try {
            CastButtonFactory.setUpMediaRouteButton(activity, mediaRouteButton)

            val castContext = CastContext.getSharedInstance(activity)
            // The disabled icon is shown until the first cast state callback arrives.
            mediaRouteButton.setRemoteIndicatorDrawable(context.getDrawable(R.drawable.ic_broadcast_disabled))

            val listener = CastStateListener { state ->
                Timber.d("new cast state $state")
                // Every state other than NO_DEVICES_AVAILABLE, including NOT_CONNECTED, shows the
                // active icon.
                mediaRouteButton.setRemoteIndicatorDrawable(
                    context.getDrawable(
                        if (state == CastState.NO_DEVICES_AVAILABLE) R.drawable.ic_broadcast_disabled else R.drawable.ic_broadcast
                    )
                )
            }
            castContext.addCastStateListener(listener)
            // Removed when the activity is destroyed, so the shared context keeps no old button.
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) castContext.removeCastStateListener(listener)
            })
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    /**
     * Checks if the device has Google Play Services available.
     */
    fun isGoogleServicesAvailable(): Boolean {
        return playServicesChecker.isPlayServicesAvailable()
    }

    /**
     * Returns true if a Cast session is connected and the device is not a television.
     */
    fun isCastSessionActive(): Boolean {
        // The television check comes first, so on a TV this is false even with a connected
        // session.
        return !context.isTelevision() && castSession?.isConnected == true
    }

    /**
     * Builds the Cast queue and starts playback from the selected video.
     */
    fun castPlaylist(activity: Activity, clickedItem: ContentLocalItem) {
        // Without a session or remote client, nothing is loaded and the expanded controls are not
        // opened.
        val remoteMediaClient = castSession?.remoteMediaClient ?: return

        fun buildMediaInfo(item: ContentLocalItem): MediaInfo {
            // This local URI is used only to read the duration; the receiver is given item.fileUrl
            // to stream.
            val uri = fileService.getMediaUri(item.id.toString())
            val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                putString(MediaMetadata.KEY_SUBTITLE, item.name)
                putString(MediaMetadata.KEY_TITLE, item.name)
                addImage(WebImage(Uri.parse(item.thumbnailUrl)))
            }

            return MediaInfo.Builder(item.fileUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4")
                .setMetadata(metadata)
                .setStreamDuration(
                    MediaMetadataRetriever().run {
                        // The duration comes back as a millisecond string. If none is found, the
                        // !! throws and the exception leaves castPlaylist.
                        setDataSource(context, uri)
                        extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong().also { release() }
                    }
                )
                .build()
        }

        fun buildQueueItem(media: MediaInfo): MediaQueueItem {
            // Autoplay lets the receiver move on to the next queue item by itself.
            return MediaQueueItem.Builder(media)
                .setAutoplay(true)
                .build()
        }

        // Clicked item first, then every other downloaded item for the language. For A, B, C with B
        // clicked: [B, A, C].
        fun getPlaylist(clickedItem: ContentLocalItem): List<MediaQueueItem> {
            // Each item opens its own retriever on the local file, so the cost grows with the
            // number of downloaded items.
            val clickedQueueItem = buildQueueItem(buildMediaInfo(clickedItem))
            val otherQueueItems = contentRepo
                .getLocalItemsForLanguage()
                .filter { it.status == ContentLocalItemStatus.Downloaded && it.id != clickedItem.id }
                .map { buildQueueItem(buildMediaInfo(it)) }
            return mutableListOf(clickedQueueItem).apply { addAll(otherQueueItems) }
        }

        val activeQueue = getPlaylist(clickedItem)
        // With a detached, non-empty provider queue, its items are reloaded with the clicked item
        // appended. The start index count then points at that appended item. For example, with 3
        // provider items the array has 4 and playback starts at index 3. The rest of the new
        // playlist is not sent in this branch.
        if(provider.isQueueDetached && provider.count > 0) {
            remoteMediaClient.queueLoad(
                QueueBuilder.buildQueueItems(provider.items, activeQueue[0]),
                provider.count,
                MediaStatus.REPEAT_MODE_REPEAT_OFF,
                null
            )
            Timber.d("queueLoad isQueueDetached ${provider.count}")

        }else {
            // Otherwise the full playlist is loaded from index 0, which is the clicked item.
            remoteMediaClient.queueLoad(activeQueue.toTypedArray(),0, MediaStatus.REPEAT_MODE_REPEAT_OFF, null)
            Timber.d("queueLoad isQueueDetached ${activeQueue.size}")

        }
        // Opened right after the load request is sent, without waiting for its result.
        activity.startActivity(Intent(activity, ExpandedControlsActivity::class.java))
    }
}
