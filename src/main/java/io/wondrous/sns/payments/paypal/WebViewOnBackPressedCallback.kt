package io.wondrous.sns.payments.paypal

import android.webkit.WebView

import androidx.activity.OnBackPressedCallback

/**
 * While enabled (the web view client enables it when [webView] can go back), back goes back in
 * the web view's history instead of leaving the screen.
 */
class WebViewOnBackPressedCallback(
    private val webView: WebView
) : OnBackPressedCallback(false) {

    override fun handleOnBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        }
        isEnabled = webView.canGoBack()
    }
}
