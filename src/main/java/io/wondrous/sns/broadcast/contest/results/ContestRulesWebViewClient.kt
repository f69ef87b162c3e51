/*
 * Passes only the first onPageFinished event to the callback; the pageFetched flag suppresses
 * every later finish in the same WebView, such as further navigations.
 */
package io.wondrous.sns.broadcast.contest.results

import android.webkit.WebView
import android.webkit.WebViewClient

class ContestRulesWebViewClient(
    val callback: WebContentLoadedCallback
) : WebViewClient() {

    private var pageFetched = false

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        if (!pageFetched) {
            pageFetched = true
            callback.onWebContentFetched()
        }
    }

    interface WebContentLoadedCallback {
        fun onWebContentFetched()
    }
}
