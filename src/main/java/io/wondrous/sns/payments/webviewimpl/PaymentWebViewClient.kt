/*
 * WebView client for the payment page that keeps every navigation out of the WebView and hands
 * each URL to whatever app handles ACTION_VIEW. Page start, finish and error callbacks are passed
 * on to a SnsMultiStateWebViewClient that wraps the given multi-state view. Each resource load
 * also resets whether the supplied back callback is enabled, based on the WebView's history.
 */
package io.wondrous.sns.payments.webviewimpl

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.wondrous.sns.payments.paypal.WebViewOnBackPressedCallback
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateWebViewClient

class PaymentWebViewClient(
    multiStateView: SnsMultiStateView,
    private val onBackPressedCallback: WebViewOnBackPressedCallback
) : WebViewClient() {

    private val snsMultiStateWebViewClient = SnsMultiStateWebViewClient(multiStateView)

    private fun openExternal(context: Context, url: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, url))
    }

    override fun onLoadResource(view: WebView, url: String?) {
        super.onLoadResource(view, url)
        // Checked on every resource load, the callback is enabled only while the WebView has
        // history, so a back press steps back in the page; otherwise it falls through to the
        // dispatcher's other handlers.
        onBackPressedCallback.isEnabled = view.canGoBack()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        snsMultiStateWebViewClient.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        snsMultiStateWebViewClient.onPageStarted(view, url, favicon)
    }

    /**
     * Returning true stops the WebView from loading the URL itself. Older Android versions call
     * this string overload and newer ones call the request overload below, and both route the URL
     * the same way.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        openExternal(view.context, Uri.parse(url))
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        openExternal(view.context, request.url)
        return true
    }

    /**
     * The error is forwarded unchanged to the multi-state helper after the default handling runs.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        snsMultiStateWebViewClient.onReceivedError(view, errorCode, description, failingUrl )
    }
}
