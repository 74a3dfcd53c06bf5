/*
 * Gson fills this from a JSON response carrying one token field.
 */
package ro.torvatro.povesti.desene.app.common.network.model

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("token")
    val token: String
)
