/*
 * Shows contest rules in a dialog. createInstance stores the rules URL in the fragment arguments,
 * and once the view exists that URL is loaded into a WebView whose client hides the progress bar
 * after the first page finishes.
 */
package io.wondrous.sns.broadcast.contest.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar

import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsDialogFragment

class ContestRulesDialogFragment : SnsDialogFragment() {

    companion object {
        private const val ARG_RULES_URL = "args:rulesUrl"

        @JvmStatic
        fun createInstance(url: String): ContestRulesDialogFragment {
            return ContestRulesDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_RULES_URL, url)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_contest_rules_webview_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView: WebView = view.findViewById(R.id.webView)
        // The callback captures the inflated view, so the spinner is hidden on the first finished
        // page only and stays hidden for any later navigation.
        webView.webViewClient = ContestRulesWebViewClient(object : ContestRulesWebViewClient.WebContentLoadedCallback{
            override fun onWebContentFetched() {
                view.findViewById<ProgressBar>(R.id.indeterminateBar).visibility = View.GONE
            }
        })
        // The !! throws if the fragment was built without the URL argument, so instances should
        // come from createInstance.
        val rulesUrl = requireArguments().getString(ARG_RULES_URL)!!
        webView.loadUrl(rulesUrl)
    }
}
