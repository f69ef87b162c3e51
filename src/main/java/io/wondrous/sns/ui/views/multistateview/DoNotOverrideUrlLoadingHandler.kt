/*
 * Always returns false, so the WebView loads every url itself.
 */
package io.wondrous.sns.ui.views.multistateview

import android.webkit.WebView
import kotlin.jvm.functions.Function2

object DoNotOverrideUrlLoadingHandler : Function2<WebView, String, Boolean> {
    override fun invoke(view: WebView, url: String): Boolean = false
}
