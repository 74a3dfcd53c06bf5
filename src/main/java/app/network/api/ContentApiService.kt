/*
 * The endpoints are relative paths, resolved against the base URL that the Retrofit instance is
 * built with. fetchToken alone supplies its own Authorization header, which RequestInterceptor
 * then leaves as it is.
 */
package app.network.api

import ro.torvatro.povesti.desene.app.common.network.model.ContentResponse
import ro.torvatro.povesti.desene.app.common.network.model.GcmTokenRequest
import ro.torvatro.povesti.desene.app.common.network.model.Language
import ro.torvatro.povesti.desene.app.common.network.model.TokenResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Kotlin suspend functions; Retrofit runs each call and resumes with its decoded body. A bodiless
 * answer gives Unit.
 */
interface ContentApiService {

    @GET("languages")
    suspend fun fetchLanguages(): List<Language>

    /**
     * The header value is sent exactly as given, so the caller must include the scheme prefix.
     */
    @GET("token")
    suspend fun fetchToken(
        @Header("Authorization") bearerToken: String
    ): TokenResponse

    @GET("content")
    suspend fun fetchContent(): ContentResponse

    @POST("language")
    suspend fun postLanguage(
        @Body language: Language
    ): Unit

    @POST("gcm_token")
    suspend fun postGcmToken(
        @Body request: GcmTokenRequest
    ): Unit
}
