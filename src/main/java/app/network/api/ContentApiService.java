package app.network.api;

import java.util.List;

import kotlin.coroutines.Continuation;

import ro.torvatro.povesti.desene.app.common.network.model.ContentResponse;
import ro.torvatro.povesti.desene.app.common.network.model.GcmTokenRequest;
import ro.torvatro.povesti.desene.app.common.network.model.Language;
import ro.torvatro.povesti.desene.app.common.network.model.TokenResponse;

import http.HttpBody;
import http.HttpGet;
import http.HttpHeader;
import http.HttpPost;

import results.EmptyResult;

/**
 * Kotlin suspend functions seen from Java. The Continuation receives the result, and the returned
 * Object may be the suspension marker rather than a value.
 */
public interface ContentApiService {

    @HttpGet("languages")
    Object fetchLanguages(Continuation<? super List<Language>> continuation);

    @HttpGet("token")
    Object fetchToken(
        @HttpHeader("Authorization") String bearerToken,
        Continuation<? super TokenResponse> continuation
    );

    @HttpGet("content")
    Object fetchContent(Continuation<? super ContentResponse> continuation);

    @HttpPost("language")
    Object postLanguage(
        @HttpBody Language language,
        Continuation<? super EmptyResult> continuation
    );

    @HttpPost("gcm_token")
    Object postGcmToken(
        @HttpBody GcmTokenRequest request,
        Continuation<? super EmptyResult> continuation
    );
}
