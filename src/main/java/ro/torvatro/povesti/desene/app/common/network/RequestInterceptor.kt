/*
 * Every request passes through intercept once, which either forwards the request untouched or
 * rebuilds it with an added header before proceeding.
 */
package ro.torvatro.povesti.desene.app.common.network

import okhttp3.Interceptor
import okhttp3.Response
import ro.torvatro.povesti.desene.app.common.local.TorvaTroDataService

/**
 * Sends the stored token as a Bearer credential, as ImageLoader does for images; a request that
 * names its own Authorization (the token fetch) keeps it.
 */
class RequestInterceptor(private val dataService: TorvaTroDataService) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Authorization") != null) return chain.proceed(request)
        // newBuilder copies the request and header replaces any header of the same name; for
        // example, a stored token abc is sent as Bearer abc.
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer ${dataService.getToken()}").build())
    }
}
