package ro.torvatro.povesti.desene.app.common.network.model

import json.JsonField

/**
 * Holds a single string sent under the JSON key "token".
 */
data class GcmTokenRequest(
    @JsonField("token")
    val token: String
)
