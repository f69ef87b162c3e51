package io.wondrous.sns.ui.views.multistateview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.jvm.functions.Function2

/**
 * A WebViewClient to use in conjunction with [SnsMultiStateView], managing state in the [SnsMultiStateView]
 * and handling url's using [shouldOverrideUrlLoadingHandler]
 * @param multiStateView The SnsMultiStateView to handle states
 * @param shouldOverrideUrlLoadingHandler A Function2 that takes the WebView receiving the url,
 * and the url. Defaults to [DoNotOverrideUrlLoadingHandler]
 */
class SnsMultiStateWebViewClient(
    private val multiStateView: SnsMultiStateView,
    private val shouldOverrideUrlLoadingHandler: Function2<WebView, String, Boolean> = DoNotOverrideUrlLoadingHandler
) : WebViewClient() {
    private var errorLoading = false

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // Only host lookup, connect and SSL handshake failures mark the load as failed. Other
        // errors still end with content shown.
        errorLoading = errorCode == WebViewClient.ERROR_HOST_LOOKUP
                || errorCode == WebViewClient.ERROR_CONNECT
                || errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return shouldOverrideUrlLoadingHandler(view, url)
    }


    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Reset on each load so an earlier failure does not stick after a retry.
        errorLoading = false
        multiStateView.showLoading()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Decided at finish because errors arrive between onPageStarted and onPageFinished.
        if (errorLoading) {
            multiStateView.showErrorGeneric()
        } else {
            // Refreshing is turned off only after a successful load.
            multiStateView.enableRefreshing(false)
            multiStateView.showContent()
        }
    }
}
