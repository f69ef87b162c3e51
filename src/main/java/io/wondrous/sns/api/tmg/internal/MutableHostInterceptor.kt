package io.wondrous.sns.api.tmg.internal

import io.wondrous.sns.api.tmg.TmgApiConfig
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Rewrites the scheme, host and port of each request to the configured TMG API base URL.
 * Answers with a 503 response when no valid base URL is configured.
 */
internal class MutableHostInterceptor(private val apiConfig: TmgApiConfig): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Without a configured base URL the request never reaches the network; a locally built 503
        // is returned instead.
        val baseUrl = apiConfig.tmgApiBaseUrl ?: return serviceUnavailable(originalRequest)

        // We already have the correct host replaced, move on
        if (baseUrl == originalRequest.url.host) return chain.proceed(originalRequest)

        // An unparsable base URL also yields 503. Scheme, host and port change and the base's path
        // goes first; the call's path, query and headers are kept.
        val host = baseUrl.toHttpUrlOrNull() ?: return serviceUnavailable(originalRequest)
        val url = originalRequest.url
        if (url.scheme == host.scheme && url.host == host.host && url.port == host.port &&
                url.encodedPath.startsWith(host.encodedPath.trimEnd('/') + "/")) return chain.proceed(originalRequest)
        val newUrl = originalRequest.url
                .newBuilder()
                .scheme(host.scheme)
                .host(host.host)
                .port(host.port)
                // A base URL with a path ("https://host/sns/api/") keeps its path before the call's own.
                .encodedPath(host.encodedPath.trimEnd('/') + originalRequest.url.encodedPath)
                .build()
        val newRequest = originalRequest.newBuilder()
                .url(newUrl)
                .build()
        return chain.proceed(newRequest)
    }

    /**
     * Built locally with an empty text/plain body so callers see an ordinary HTTP failure.
     */
    private fun serviceUnavailable(originalRequest: Request): Response {
        return Response.Builder()
                .request(originalRequest)
                .protocol(Protocol.HTTP_1_1)
                .code(503)
                .message("Service Unavailable")
                .body("".toResponseBody("text/plain".toMediaTypeOrNull()))
                .build()

    }

}
