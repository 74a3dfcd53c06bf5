/*
 * Stores downloaded media and caption files in the app's private files directory and returns file
 * URIs for them. Both names are derived from one id through getFileById, so saving, URI lookup and
 * deletion agree on where a file lives. saveStream copies a stream to disk while reporting
 * percentage progress. deleteContent removes both files for an item and then notifies listeners
 * through a local broadcast.
 */
package ro.torvatro.povesti.desene.app.common.local

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import okhttp3.internal.closeQuietly
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.File

class TorvaTroFileService(private val context: Context) {

    enum class FileType {
        MEDIA,
        CAPTION,
    }

    /**
     * Media files keep the id as their name and captions add a suffix: id 42 maps to files 42 and
     * 42_caption.
     */
    private fun getFileById(fileId: String, type: FileType): File {
        val fileName = if (type == FileType.MEDIA) fileId else "${fileId}_caption"
        val file = File(context.filesDir, fileName)
        return file
    }

    /**
     * The pair holds the expected byte count and the stream to copy. Both streams are closed when
     * this returns or throws, so the caller must not reuse the input.
     */
    fun saveStream(data: Pair<Int, BufferedInputStream>, fileId: String, type: FileType, onProgress: ((Int) -> Unit)?) {
        val (total, input) = data
        val file = getFileById(fileId, type)
        // An earlier file under the same name is removed, so the new download starts from an empty
        // file.
        if (file.exists()) {
            file.delete()
        }
        val output = file.outputStream()

        try {
            val chunk = ByteArray(8 * 1024)
            var readBytes = 0L
            var lastProgress = 0
            var count = input.read(chunk)
            while (count != -1) {
                readBytes += count
                output.write(chunk, 0, count)
                // Computed in Long, so 100 * readBytes cannot overflow Int. With total 200000 and
                // 8192 bytes read, progress is 4. An unknown total (-1) or zero stays at 0.
                val progress = if (total > 0) (100 * readBytes / total).toInt() else 0
                // Reports only when the whole percentage changes, so the callback fires at most
                // once per percent rather than once per 8 KB chunk.
                if (progress != lastProgress) {
                    lastProgress = progress

                    Timber.d("loading $fileId, progress $progress")

                    onProgress?.invoke(lastProgress)
                }
                count = input.read(chunk)
            }

            output.flush()
        } finally {
            output.closeQuietly()
            input.closeQuietly()
        }
    }

    fun getCaptionUri(fileId: String): Uri = Uri.fromFile(getFileById(fileId, FileType.CAPTION))

    fun getMediaUri(fileId: String): Uri = Uri.fromFile(getFileById(fileId, FileType.MEDIA))

    fun deleteContent(content: ContentLocalItem) {
        getFileById("${content.id}", FileType.CAPTION).delete()
        getFileById("${content.id}", FileType.MEDIA).delete()
        // Sent after both deletes, whose results are not checked, so it goes out even when a file
        // was missing.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("update_android_auto_action"))
    }
}
