package ro.torvatro.povesti.desene.app.common.network.model

import com.google.gson.annotations.SerializedName as JsonField

/**
 * The JSON key "content" fills contentItems, so the property and key names differ.
 */
data class ContentResponse(
    @JsonField("content")
    val contentItems: List<ContentItem>,
    @JsonField("messages")
    val messages: List<String>,
    @JsonField("closeNotificationAfter")
    val closeNotificationAfter: Int
)
