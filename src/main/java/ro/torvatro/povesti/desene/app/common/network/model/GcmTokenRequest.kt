package ro.torvatro.povesti.desene.app.common.network.model

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Holds a single string sent under the JSON key "token".
 */
data class GcmTokenRequest(
    @JsonField("token")
    val token: String
)
