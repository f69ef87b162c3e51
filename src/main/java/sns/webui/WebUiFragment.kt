package sns.webui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Shows a web UI (a page of the service's web app) full size: the page at the url it was created
 * with, with JavaScript and DOM storage on; links open inside it.
 */
class WebUiFragment : Fragment() {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
        }
        webView = view
        if (savedInstanceState == null || view.restoreState(savedInstanceState) == null) {
            requireArguments().getString(ARG_URL)?.let(view::loadUrl)
        }
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_URL = "sns.webui.url"

        @JvmStatic
        fun newInstance(url: String): WebUiFragment = WebUiFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
