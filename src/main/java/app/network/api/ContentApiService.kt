package app.network.api

import ro.torvatro.povesti.desene.app.common.network.model.ContentResponse
import ro.torvatro.povesti.desene.app.common.network.model.GcmTokenRequest
import ro.torvatro.povesti.desene.app.common.network.model.Language
import ro.torvatro.povesti.desene.app.common.network.model.TokenResponse

import retrofit2.http.Body as HttpBody
import retrofit2.http.GET as HttpGet
import retrofit2.http.Header as HttpHeader
import retrofit2.http.POST as HttpPost

import kotlin.Unit as EmptyResult

/**
 * Kotlin suspend functions; Retrofit runs each call and resumes with its decoded body. A bodiless
 * answer gives Unit.
 */
interface ContentApiService {

    @HttpGet("languages")
    suspend fun fetchLanguages(): List<Language>

    @HttpGet("token")
    suspend fun fetchToken(
        @HttpHeader("Authorization") bearerToken: String
    ): TokenResponse

    @HttpGet("content")
    suspend fun fetchContent(): ContentResponse

    @HttpPost("language")
    suspend fun postLanguage(
        @HttpBody language: Language
    ): EmptyResult

    @HttpPost("gcm_token")
    suspend fun postGcmToken(
        @HttpBody request: GcmTokenRequest
    ): EmptyResult
}
