/*
 * Gson fills this from a JSON body holding a content array, a messages array and
 * closeNotificationAfter.
 */
package ro.torvatro.povesti.desene.app.common.network.model

import com.google.gson.annotations.SerializedName

data class ContentResponse(
    @SerializedName("content")
    val contentItems: List<ContentItem>,
    @SerializedName("messages")
    val messages: List<String>,
    @SerializedName("closeNotificationAfter")
    val closeNotificationAfter: Int
)
