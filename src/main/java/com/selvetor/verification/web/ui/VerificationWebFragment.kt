/*
 * Displays the verification web page in a WebView and connects it to VerificationWebViewModel.
 * onViewCreated turns on JavaScript and registers JsCommunicationBridge, so messages from the page
 * reach onMessage and then the view model. It also forwards load errors as numeric codes and
 * answers the page's camera requests. It observes view-model LiveData to load the URL, run
 * refreshed-token scripts, reload, or finish the host activity with a result. onDestroyView
 * reverses that setup before destroying the WebView. Injection runs in onAttach, so viewModel is
 * ready before any view callback uses it.
 */
package com.selvetor.verification.web.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.web.JsCommunicationBridge
import com.selvetor.verification.web.VerificationWebJsBridgeCallback
import com.selvetor.verification.web.di.component
import com.selvetor.verification.web.viewmodel.VerificationWebViewModel

import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.theme.SnsThemedFragment
import io.wondrous.sns.verification.VerificationManager

import javax.inject.Inject

import sns.verification.ui.R

import unnamed.ToastHelper

class VerificationWebFragment :
    SnsThemedFragment(), SnsInjectable<VerificationWebFragment>, VerificationWebJsBridgeCallback {

    @Inject
    lateinit var verificationManager: VerificationManager

    private lateinit var verificationWebView: WebView

    @ViewModel
    @Inject
    lateinit var viewModel: VerificationWebViewModel

    /**
     * Built lazily on first access in onAttach; because the delegate is settable, a different
     * injector can be assigned before then.
     */
    override var injector: SnsInjector<VerificationWebFragment> by Delegates.settableLazy {
        SnsInjector<VerificationWebFragment> {
            component().webVerification().inject(it)
        }
    }

    companion object {
        const val ARG_VERIFICATION_FLOW_TYPE = "verification_flow_type"
        const val VERIFICATION_WEB_FRAGMENT_TAG = "verification_web_fragment_tag"
        const val TAG = "VerificationWebFragment"

        /**
         * The flow type goes into the arguments bundle, which the framework restores when it
         * re-creates the fragment.
         */
        fun newInstance(verificationFlowType: VerificationFlowType): VerificationWebFragment {
            val fragment = VerificationWebFragment()
            val args = Bundle()
            args.putSerializable(ARG_VERIFICATION_FLOW_TYPE, verificationFlowType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so the injected fields are set before any later lifecycle
        // step reads them.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_verification_web_fragment, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onDestroyView() {
        // Plain clients replace the anonymous ones, and the bridge is removed under the same name
        // it was added with. JavaScript is turned off before destroy, so no page callback reaches
        // this fragment or its view model after the view is gone.
        verificationWebView.webViewClient = WebViewClient()
        verificationWebView.webChromeClient = WebChromeClient()
        verificationWebView.removeJavascriptInterface(JsCommunicationBridge::class.java.simpleName)
        verificationWebView.settings.javaScriptEnabled = false
        verificationWebView.destroy()
        super.onDestroyView()
    }

    override fun onMessage(message: String) {
        // Called through JsCommunicationBridge, which holds this fragment as its callback; the raw
        // message string goes to the view model unparsed.
        viewModel.handleJsBridgeMessage(message)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        verificationWebView = view.findViewById(R.id.sns_verification_web_view)

        verificationWebView.settings.apply {
            javaScriptEnabled = true
            // Lets page media such as a camera preview start playing without a tap from the user.
            mediaPlaybackRequiresUserGesture = false
        }

        // The page reaches this object by the class's simple name, and onDestroyView removes it
        // under that same name.
        verificationWebView.addJavascriptInterface(
            JsCommunicationBridge(this),
            JsCommunicationBridge::class.java.simpleName
        )

        verificationWebView.webViewClient = object : WebViewClient() {
            // This overload is used on API 23 and above, while older platforms call the one below.
            // Both pass only the numeric error code to the view model.
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                viewModel.handleWebViewError(error.errorCode)
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                viewModel.handleWebViewError(errorCode)
            }
        }

        verificationWebView.webChromeClient = object : WebChromeClient() {

            // Only camera capture requests from the page are granted
            override fun onPermissionRequest(request: PermissionRequest) {
                // Only the first requested resource is checked. For example, a request for video
                // and audio capture in that order gets only video granted. If the first resource
                // is anything else, the request is neither granted nor denied here. The grant is
                // posted to the UI thread.
                if (request.resources[0] == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                    requireActivity().runOnUiThread {
                        request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                    }
                }
            }
        }

        LiveDataUtils.observe(viewModel.tmgVerificationBaseUrl, viewLifecycleOwner) {
            verificationWebView.loadUrl(it)
        }

        LiveDataUtils.observe(viewModel.resultObservable, viewLifecycleOwner) {
            requireActivity().apply {
                // The view model's result is converted with toResult and returned to the caller
                // under this extra key.
                setResult(Activity.RESULT_OK, Intent().putExtra("extra_verification_result", it.toResult()))
                finish()
            }
        }

        LiveDataUtils.observe(viewModel.userFacingErrorObservable, viewLifecycleOwner) {
            // An error code of -1 with the exact message "no internet" shows a localized
            // connection message; any other payload's message is shown as is. Either way the
            // activity then finishes with RESULT_CANCELED.
            if (it.payload.errorCode == -1 && it.payload.errorMessage == "no internet")
                ToastHelper.show(
                    requireContext(), getString(sns.common.ui.R.string.sns_error_unknown_check_connection)
                )
            else ToastHelper.show(requireContext(), it.payload.errorMessage)
            requireActivity().apply {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

        // WebView errors close the screen without a toast, unlike the user-facing and SDK-init
        // error paths.
        LiveDataUtils.observe(viewModel.webErrorObservable, viewLifecycleOwner) {
            requireActivity().apply {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

        LiveDataUtils.observe(viewModel.sdkInitErrorObservable, viewLifecycleOwner) {
            ToastHelper.showResource(requireContext(), sns.common.ui.R.string.sns_something_went_wrong_error)
            requireActivity().apply {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

        LiveDataUtils.observe(viewModel.refreshedTokenObservable, viewLifecycleOwner) {
            // Each emitted value is a JavaScript snippet run in the loaded page; its return value
            // is ignored.
            verificationWebView.evaluateJavascript(it) {}
        }

        LiveDataUtils.observe(viewModel.refreshWebView, viewLifecycleOwner) {
            // Reloads whatever page the WebView currently shows, not the base URL.
            verificationWebView.reload()
        }
    }
}
