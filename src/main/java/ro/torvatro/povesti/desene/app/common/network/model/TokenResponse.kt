package ro.torvatro.povesti.desene.app.common.network.model

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Holds a single string read from the JSON key "token".
 */
data class TokenResponse(
    @JsonField("token")
    val token: String
)
