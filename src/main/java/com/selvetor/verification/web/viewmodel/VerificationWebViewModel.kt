/*
 * Turns JSON strings posted by the verification web page into typed messages and routes each to
 * its own stream for the screen to observe. Strings passed to handleJsBridgeMessage go into a
 * subject, and the init subscription parses and dispatches them by message type. An expired-token
 * message starts an OAuth refresh through the repository, and the new token is published as a
 * JavaScript call for the page to run. The first SDK initialization error asks for one WebView
 * reload before it is reported.
 */
package com.selvetor.verification.web.viewmodel

import android.net.Uri
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.meetme.utils.rxjava.emit
import com.selvetor.verification.VerificationRepository
import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.model.VerificationWebJsBridgeMessage
import com.selvetor.verification.model.VerificationWebJsBridgeMessagePayload
import com.selvetor.verification.model.VerificationWebJsBridgeMessageType
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlin.Unit
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class VerificationWebViewModel @Inject constructor(
    repository: VerificationRepository,
    @Named("api-domain") apiDomain: String,
    flowType: VerificationFlowType,
    gson: Gson
) : RxViewModel() {

    /**
     * Keeps only the host of apiDomain, dropping scheme, port and path, and is null when the
     * string has no host part.
     */
    private val domainUri: String? by lazy {
        Uri.parse(apiDomain).host
    }

    private val _jsBridgeMessageSubject = PublishSubject.create<String>()
    /**
     * Gson throws on malformed JSON, which errors this chain. The retry() in init resubscribes, so
     * the bad message is dropped and later ones still arrive.
     */
    private val jsBridgeMessage: Observable<VerificationWebJsBridgeMessage> = _jsBridgeMessageSubject
        .map {
            gson.fromJson(it, VerificationWebJsBridgeMessage::class.java)
        }

    private val _resultSubject = PublishSubject.create<VerificationWebJsBridgeMessage>()
    val resultObservable: Observable<VerificationWebJsBridgeMessage> = _resultSubject.hide()

    private val _userFacingErrorSubject = PublishSubject.create<VerificationWebJsBridgeMessage>()
    val userFacingErrorObservable: Observable<VerificationWebJsBridgeMessage> = _userFacingErrorSubject.hide()

    private val _webErrorSubject = PublishSubject.create<VerificationWebJsBridgeMessage>()
    val webErrorObservable: Observable<VerificationWebJsBridgeMessage> = _webErrorSubject.hide()

    private val _sdkInitErrorSubject = PublishSubject.create<VerificationWebJsBridgeMessage>()
    val sdkInitErrorObservable: Observable<VerificationWebJsBridgeMessage> = _sdkInitErrorSubject.hide()

    private val _tokenErrorSubject = PublishSubject.create<VerificationWebJsBridgeMessage>()
    /**
     * Read only by the token-refresh chain in init, so expired-token messages never reach the
     * screen directly.
     */
    private val tokenErrorObservable: Observable<VerificationWebJsBridgeMessage> = _tokenErrorSubject.hide()

    private val _refreshedTokenSubject: PublishSubject<String> = PublishSubject.create()
    val refreshedTokenObservable: Observable<String> = _refreshedTokenSubject.hide()

    /**
     * Appends the verification path plus api_domain and context query parameters to the configured
     * base URL. Each subscriber triggers its own config read on the IO scheduler.
     */
    val tmgVerificationBaseUrl: Observable<String> = repository.config.subscribeOn(Schedulers.io()).map {
        Uri.parse(it.tmgVerificationBaseUrl)
            .buildUpon()
            .appendEncodedPath(PATH_VERIFICATION)
            .appendQueryParameter(PARAM_API_DOMAIN, domainUri)
            .appendQueryParameter(PARAM_CONTEXT, flowType.value)
            .build()
            .toString()
    }

    private val _refreshWebViewSubject: PublishSubject<Unit> = PublishSubject.create()
    val refreshWebView: Observable<Unit> = _refreshWebViewSubject

    /**
     * Holds 0 or 1 and lets one reload be attempted per run of SDK initialization errors.
     */
    private var retryAttempts: Int = 0

    init {
        disposables += jsBridgeMessage
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Any other message type resets the counter, so a later SDK initialization error
                // gets a fresh reload attempt.
                if (it.type != VerificationWebJsBridgeMessageType.JALVOLIA_SDK_INITIALIZATION_ERROR) {
                    retryAttempts = 0
                }

                when (it.type) {
                    // A RESULT message with success false goes to the user-facing error stream,
                    // not the result stream.
                    VerificationWebJsBridgeMessageType.RESULT -> when (it.payload.success) {
                        true -> _resultSubject.onNext(it)
                        false -> _userFacingErrorSubject.onNext(it)
                    }
                    VerificationWebJsBridgeMessageType.LOAD_ERROR -> _webErrorSubject.onNext(it)
                    VerificationWebJsBridgeMessageType.USER_CANCELLED -> _webErrorSubject.onNext(it)
                    VerificationWebJsBridgeMessageType.EXPIRED_TOKEN -> _tokenErrorSubject.onNext(it)
                    // Trace: first error moves the counter from 0 to 1 and emits a reload. If the
                    // reloaded page fails again, the counter returns to 0 and the error is
                    // reported.
                    VerificationWebJsBridgeMessageType.JALVOLIA_SDK_INITIALIZATION_ERROR -> {
                        if (retryAttempts == 0) {
                            retryAttempts++
                            _refreshWebViewSubject.emit()
                        } else {
                            retryAttempts = 0
                            _sdkInitErrorSubject.onNext(it)
                        }
                    }
                }
            }.retry().subscribeOn(Schedulers.io()).subscribe()

        // switchMapSingle drops an in-flight refresh when a newer expired-token message arrives,
        // so only the latest token is published. retry() keeps the chain alive after a failed
        // refresh.
        disposables += tokenErrorObservable
            .observeOn(AndroidSchedulers.mainThread())
            .switchMapSingle {
                // Make sure the value is emitted on IO thread even if subscribed on main thread
                repository.refreshOAuthToken().subscribeOn(Schedulers.io())
            }.map { token: String ->
                prepareTokenRefreshJs(token)
            }.doOnNext { token: String ->
                _refreshedTokenSubject.onNext(token)
            }.retry().subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * JSONObject.quote escapes the token and wraps it in double quotes, so it reaches the page as
     * one JavaScript string literal.
     */
    private fun prepareTokenRefreshJs(token: String): String {
        return "window.tmg.JsCommunicationBridge.refreshToken(${JSONObject.quote(token)});"
    }

    /**
     * Only queues the raw string. Parsing and routing happen in the init subscription.
     */
    fun handleJsBridgeMessage(message: String) {
        _jsBridgeMessageSubject.onNext(message)
    }

    /**
     * Only host-lookup and connect failures are reported, as a LOAD_ERROR with code -1 on the
     * user-facing stream. Every other error code is ignored.
     */
    fun handleWebViewError(errorCode: Int) {
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT) {
            _userFacingErrorSubject.onNext(VerificationWebJsBridgeMessage(
                type = VerificationWebJsBridgeMessageType.LOAD_ERROR,
                payload = VerificationWebJsBridgeMessagePayload(
                    success = false,
                    errorCode = NO_INTERNET_CODE,
                    errorMessage = NO_INTERNET_MESSAGE
                )
            ))
        }
    }

    companion object {
        private const val PATH_VERIFICATION = "tmg-verification/"

        private const val PARAM_API_DOMAIN = "api_domain"
        private const val PARAM_CONTEXT = "context"

        const val NO_INTERNET_MESSAGE = "no internet"
        const val NO_INTERNET_CODE = -1
    }
}
