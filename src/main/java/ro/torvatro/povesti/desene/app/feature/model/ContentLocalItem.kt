/*
 * Holds one content entry, with its name, media URLs, media type, language, priority and mutable
 * status, as a Serializable value whose equality and hash use the id alone.
 */
package ro.torvatro.povesti.desene.app.feature.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ContentLocalItem(
    val id: Long,
    val name: String,
    val thumbnailUrl: String,
    val fileUrl: String,
    val captionFileUrl: String,
    val mediaType: ContentItemMediaType,
    val language: LocalLanguage,
    val priority: Int,
    var status: ContentLocalItemStatus
) : Serializable {

    /**
     * Items with the same id are equal even when their status differs, so changing status keeps an
     * item's hash and set membership.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContentLocalItem

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
