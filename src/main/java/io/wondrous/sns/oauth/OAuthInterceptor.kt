/*
 * OkHttp interceptor that signs outgoing requests with a Bearer access token, obtained by
 * exchanging the session token at the oauth/token endpoint. Each exchange result is pushed into a
 * BehaviorSubject. The subject's current value is the only source for getToken and getSub, and
 * observers follow it through oAuthStatus. Token requests carry this interceptor as a tag, so
 * intercept passes them through unsigned, and the synchronized methods serialize exchanges on the
 * instance lock. A signed request that comes back 401 or 403 is retried once after a refresh.
 */
package io.wondrous.sns.oauth

import androidx.annotation.WorkerThread
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.Single

open class OAuthInterceptor(
    private val oAuthConfig: OAuthConfig,
    private val sessionProvider: OAuthSessionProvider
) : Interceptor {

    private val gson = Gson()
    /**
     * Starts as Unknown; only a LoggedIn value yields a token or sub, so any other status makes
     * those getters return null.
     */
    private val oAuthSubject: BehaviorSubject<TmgOAuthStatus> = BehaviorSubject.createDefault(TmgOAuthStatus.Unknown)
    /**
     * distinctUntilChanged drops a status equal to the one emitted just before it.
     */
    open val oAuthStatus: Observable<TmgOAuthStatus> = oAuthSubject.distinctUntilChanged()

    companion object {
        private const val HEADER_AUTHORIZATION = "Authorization"
        private val TAG = OAuthInterceptor::class.java.simpleName
    }

    @WorkerThread
    @Synchronized
    @Suppress("EmptyCatchBlock")
    private fun fetchSub(client: OkHttpClient): String? {
        // A non-empty cached sub is returned with no network call; null or empty triggers an
        // exchange.
        val sub = getSub()
        if (sub != null && !sub.isEmpty()) {
            return sub
        }

        // Failures are swallowed, so a failed exchange shows up only as a null from getSub below.
        try {
            requestOAuthToken { FirebasePerfOkHttpClient.execute(client.newCall(it)) }
        } catch (ignored: Exception) {
        }

        return getSub()
    }

    @WorkerThread
    @Synchronized
    @Suppress("EmptyCatchBlock")
    private fun fetchToken(client: OkHttpClient): String? {
        // Unlike fetchSub, an exchange always runs here, even when a token is already held.
        try {
            requestOAuthToken { FirebasePerfOkHttpClient.execute(client.newCall(it)) }
        } catch (ignored: Exception) {
        }

        return getToken()
    }

    private fun isUnauthorized(response: Response): Boolean {
        // Both 401 and 403 are treated as a token that must be refreshed.
        return response.code == 403 || response.code == 401
    }

    @Synchronized
    @Suppress("EmptyCatchBlock")
    private fun refreshOAuthToken(
        chain: Interceptor.Chain,
        currentToken: String?
    ) {
        // If another thread already requested a new OAuth token while we were waiting on the lock, don't do it again
        if (currentToken == getToken()) {
            try {
                // The exchange goes through chain.proceed, so it continues down the rest of the
                // current chain instead of a separate client.
                requestOAuthToken { chain.proceed(it) }
            } catch (ignored: Exception) {
            }
        }
    }

    @Synchronized
    private fun requestOAuthToken(requestCallback: Function<Request, Response>) {
        // body!! throws when the response has no body. string() consumes the body, so it is read
        // into responseBody once and parsed from there.
        var response = requestCallback.apply(createRequestBuilder().build())
        val responseBody = response.body!!.string()

        if (response.isSuccessful) {
            val oAuthResponse = gson.fromJson(responseBody, OAuthResponse::class.java)
            oAuthSubject.onNext(TmgOAuthStatus.loggedIn(oAuthResponse))
        } else {
            val errorResponse = gson.fromJson(responseBody, OAuthErrorResponse::class.java)
            val errorCode = response.code

            // A 400 with invalid_grant means the session token was rejected. The provider is told
            // to invalidate it, and the exchange is retried once with a freshly built request that
            // reads getSession() again. Any other failure is published as an error status.
            if (errorCode == 400 && OAuthErrorResponse.ERROR_TYPE_INVALID_GRANT == errorResponse.error) {
                sessionProvider.invalidateSessionToken()
                // The first response is closed before the second call replaces it.
                response.close()

                response = requestCallback.apply(createRequestBuilder().build())

                if (response.isSuccessful) {
                    val oAuthResponse = gson.fromJson(response.body!!.string(), OAuthResponse::class.java)
                    oAuthSubject.onNext(TmgOAuthStatus.loggedIn(oAuthResponse))
                } else {
                    // A second failure is published as an error, with no further retry.
                    oAuthSubject.onNext(TmgOAuthStatus.error(response.code, gson.fromJson(response.body!!.string(), OAuthErrorResponse::class.java)))
                }
            } else {
                oAuthSubject.onNext(TmgOAuthStatus.error(errorCode, errorResponse))
            }
        }

        // Closes the response held last; in the retry path the first one was already closed above.
        response.close()
    }

    private fun signRequest(request: Request): Request {
        // The token is read at call time, so a request signed after a refresh carries the new
        // token.
        return request.newBuilder()
            .addHeader(HEADER_AUTHORIZATION, "Bearer ${getToken()}")
            .build()
    }

    private fun signatureRequired(request: Request): Boolean {
        // Any auth type other than None needs a Bearer token.
        return when (request.tmgAuthType()) {
            AuthType.None -> false
            else -> true
        }
    }

    @Throws(NullPointerException::class)
    protected open fun createRequestBuilder(): Request.Builder {
        val baseUrl: HttpUrl = oAuthConfig.oAuthBaseUrl.toHttpUrlOrNull()
            ?: throw NullPointerException("baseUrl is null, cannot parse: ${oAuthConfig.oAuthBaseUrl}")
        val url = baseUrl.newBuilder()
            .addPathSegments("oauth/token")
            .build()

        // Exchange the session token for an access token
        val requestBody = FormBody.Builder()
            .addEncoded("subject_token", sessionProvider.getSession()!!)
            .addEncoded("subject_token_type", "urn:ietf:params:oauth:token-type:session")
            .addEncoded("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange")
            .build()
        return Request.Builder()
            .header("Authorization", "Basic ${oAuthConfig.oAuthSecret}")
            .post(requestBody)
            .url(url)
            .tag(OAuthInterceptor::class.java, this)
    }

    open fun getSub(): String? {
        val tmgOAuthStatus = oAuthSubject.value
        return if (tmgOAuthStatus is TmgOAuthStatus.LoggedIn) tmgOAuthStatus.userId else null
    }

    @Deprecated("Use {@link #getOAuthStatus()} instead. ")
    open fun getSubSingle(client: OkHttpClient): Single<String> {
        // defer runs fetchSub at subscription time on the subscriber's thread; a null result
        // becomes an IllegalStateException.
        return Single.defer {
            fetchSub(client)?.let { Single.just(it) } ?: Single.error(IllegalStateException("Unable to fetch sub."))
        }
    }

    open fun getToken(): String? {
        val tmgOAuthStatus = oAuthSubject.value
        return if (tmgOAuthStatus is TmgOAuthStatus.LoggedIn) tmgOAuthStatus.accessToken else null
    }

    @Suppress("NestedBlockDepth")
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val interceptorTag = request.tag(OAuthInterceptor::class.java)

        // Token exchange requests, tagged by createRequestBuilder, and requests whose auth type is
        // None go out untouched.
        return if (interceptorTag != null || !signatureRequired(request)) {
            chain.proceed(request)
        } else {
            // Require a valid access token
            var token = getToken()
            if (token.isNullOrEmpty()) {
                // getToken() is captured before waiting on the lock; if another thread stores a
                // new token meanwhile, refreshOAuthToken sees a different value and skips the
                // exchange.
                refreshOAuthToken(chain, getToken())
            }

            // Sign and make the request
            var response = chain.proceed(signRequest(request))
            // Only one retry is made: the second response is returned as is, even if it is again
            // 401 or 403.
            if (isUnauthorized(response)) {
                response.close()

                // Refresh our access token and try again
                refreshOAuthToken(chain, getToken())
                // Signs the unsigned original request again so it picks up the refreshed token.
                request = signRequest(request)
                response = chain.proceed(request)
            }

            response
        }
    }

    open fun logout() {
        // Emits LoggedOut so observers see the logout, then leaves the subject at Unknown, so
        // getToken and getSub return null until the next exchange.
        oAuthSubject.onNext(TmgOAuthStatus.loggedOut())
        oAuthSubject.onNext(TmgOAuthStatus.Unknown)
    }

    open fun refreshTokenSingle(client: OkHttpClient): Single<String> {
        // Same deferred pattern as getSubSingle, but fetchToken forces a new exchange; a null
        // token becomes an IllegalStateException.
        return Single.defer {
            fetchToken(client)?.let { Single.just(it) } ?: Single.error(IllegalStateException("Unable to fetch token."))
        }
    }
}
