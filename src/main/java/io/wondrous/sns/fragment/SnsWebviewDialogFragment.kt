/*
 * Shows a web page in a full-screen dialog. The companion show methods store the URL in the
 * fragment arguments and skip showing when a fragment with the same tag already exists. onCreate
 * applies the library theme and the dialog style, and onViewCreated reads the URL back and loads
 * it. While pages load, a progress bar is shown, and the close button and web view fade in once a
 * page finishes. mailto links go to sendEmail, http(s) links load in place, and any other scheme
 * is handed to an ACTION_VIEW intent.
 */
package io.wondrous.sns.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.meetme.util.android.sendEmail

import io.wondrous.sns.theme.resolveAttribute

import sns.common.ui.R

/**
 * Dialog that shows the page at the given url in a modal webview.
 */
class SnsWebviewDialogFragment : DialogFragment() {

    companion object {
        /**
         * Default tag, used both to show the dialog and to detect an instance that is already
         * showing.
         */
        private const val TAG = "SnsWebviewDialogFragmen"
        private const val ARGS_URL = "args:url"

        @JvmStatic
        fun show(fragment: Fragment, url: String, tag: String = TAG) {
            // Looking up the tag first means repeated calls, such as double taps, don't stack
            // several dialogs.
            if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
                getInstance(url).show(fragment.childFragmentManager, tag)
            }
        }

        @JvmStatic
        fun show(activity: FragmentActivity, url: String, tag: String = TAG) {
            if (activity.supportFragmentManager.findFragmentByTag(tag) == null) {
                getInstance(url).show(activity.supportFragmentManager, tag)
            }
        }

        @JvmStatic
        private fun getInstance(url: String): SnsWebviewDialogFragment {
            return SnsWebviewDialogFragment().apply {
                // The URL goes into arguments rather than a field, so it survives fragment
                // recreation and is read back in onViewCreated.
                arguments = bundleOf(
                    ARGS_URL to url
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val themeAttr = requireContext().resolveAttribute(
                sns.theme.R.attr.snsLibraryTheme
        )
        // A zero result is treated as no library theme, so applyStyle is skipped.
        if (themeAttr != 0) {
            requireContext().theme.applyStyle(themeAttr, true)
        }
        // Resolve theme for this fragment
        setStyle(STYLE_NORMAL, requireContext().resolveAttribute(
                R.attr.snsWebViewDialogFragment,
                R.style.Sns_Webview_Dialog_Theme))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // dialog is null when the fragment isn't shown as a dialog, and then this step does
        // nothing.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(
                R.layout.sns_webview_modal_layout,
                container,
                false
        )
    }

    override fun onViewCreated(layout: View, savedInstanceState: Bundle?) {
        super.onViewCreated(layout, savedInstanceState)
        // Tapping anywhere on the root layout closes the dialog.
        layout.setOnClickListener {
            dismiss()
        }
        val progressBar = layout.findViewById<View>(R.id.model_progress_bar)
        val webView = layout.findViewById<WebView>(R.id.modal_webview)
        webView.webViewClient = object : WebViewClient() {
            // Runs after every page load, including later navigations, hiding the progress bar and
            // fading the close button and web view to full opacity over 500 ms.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
                layout.findViewById<ImageView>(R.id.dismiss_modal).animate().alpha(1f).setDuration(500L)
                layout.findViewById<WebView>(R.id.modal_webview).animate().alpha(1f).setDuration(500L)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Shown again whenever a new navigation starts, so the bar tracks each page load.
                progressBar.visibility = View.VISIBLE
            }

            @SuppressLint("NewApi")
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true stops the web view from loading the URL, while super lets it load
                // in place. For example, a "mailto:" URL goes to sendEmail, an "https:" URL loads
                // in the dialog, and a "tel:" URL is sent to ACTION_VIEW.
                return if (MailTo.isMailTo(request.url.toString())) {
                    sendEmail(view.context, request.url)
                    true
                } else if (request.url.toString().startsWith("http:")
                        || request.url.toString().startsWith("https:")) {
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    // If no app can handle the intent, the exception is swallowed, but true is
                    // still returned so the web view never tries to load the unknown scheme.
                    try {
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = request.url
                        startActivity(i)
                    } catch (e: Exception) {
                    }
                    true
                }
            }

            // Older API levels call this string overload instead, so it repeats the same routing
            // on a parsed Uri.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                @Suppress("DEPRECATION")
                return if (MailTo.isMailTo(url)) {
                    sendEmail(view.context, Uri.parse(url))
                    true
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    super.shouldOverrideUrlLoading(view, url)
                } else {
                    try {
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url)
                        startActivity(i)
                    } catch (e: Exception) {
                    }
                    true
                }
            }
        }
        webView.settings.javaScriptEnabled = true
        // The !! fails if the fragment was created without getInstance, since only getInstance
        // sets ARGS_URL.
        webView.loadUrl(requireArguments().getString(ARGS_URL)!!)
        // The close button gives a second way to dismiss besides tapping the background.
        layout.findViewById<ImageView>(R.id.dismiss_modal).setOnClickListener {
            dismiss()
        }
    }
}
