package io.wondrous.sns.ui.views.multistateview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import kotlin.jvm.functions.Function2
import unnamed.ToastHelper
import sns.common.ui.R

/**
 * Allow non-standard url schemes. Deep-links for example,
 * open in other apps if possible. If not shows a toast. Does not allow
 * for handling web urls from the same WebView.
 */
object AllowCustomSchemesUrlLoadingHandler : Function2<WebView, String, Boolean> {
    override fun invoke(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)?.normalizeScheme()
        val scheme = uri?.scheme
        // Returning false lets the WebView load web pages itself.
        return if (scheme == "http" || scheme == "https") {
            false
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                view.context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastHelper.showToast(view.context, R.string.sns_error_unknown)
            }
            // Always return true here
            true
        }
    }
}
