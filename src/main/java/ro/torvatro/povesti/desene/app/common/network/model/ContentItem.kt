/*
 * Gson maps each JSON field of one content entry onto a property through its @SerializedName key,
 * decoding mediaType and type into the ContentMediaType and ContentType types.
 */
package ro.torvatro.povesti.desene.app.common.network.model

import com.google.gson.annotations.SerializedName

data class ContentItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("thumbnailUrl")
    val thumbnailUrl: String,
    @SerializedName("fileUrl")
    val fileUrl: String,
    @SerializedName("captionFileUrl")
    val captionFileUrl: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("mediaType")
    val mediaType: ContentMediaType,
    @SerializedName("type")
    val type: ContentType,
    @SerializedName("size")
    val size: Long,
    @SerializedName("priority")
    val priority: Int
)
