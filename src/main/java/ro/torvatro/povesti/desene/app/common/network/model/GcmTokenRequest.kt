/*
 * Gson serializes this into a JSON body with one token field.
 */
package ro.torvatro.povesti.desene.app.common.network.model

import com.google.gson.annotations.SerializedName

data class GcmTokenRequest(
    @SerializedName("token")
    val token: String
)
