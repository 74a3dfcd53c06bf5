package ro.torvatro.povesti.desene.app.common.network.model

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Values come from the JSON keys named in each annotation, not from the property names, so
 * renaming a property keeps the wire format.
 */
data class ContentItem(
    @JsonField("id")
    val id: Long,
    @JsonField("name")
    val name: String,
    @JsonField("thumbnailUrl")
    val thumbnailUrl: String,
    @JsonField("fileUrl")
    val fileUrl: String,
    @JsonField("captionFileUrl")
    val captionFileUrl: String,
    @JsonField("language")
    val language: String,
    @JsonField("mediaType")
    val mediaType: ContentMediaType,
    @JsonField("type")
    val type: ContentType,
    @JsonField("size")
    val size: Long,
    @JsonField("priority")
    val priority: Int
)
