/*
 * Hosts the payment web page and injects its tracker and PaymentWebViewViewModel on attach. In
 * onViewCreated it wires view-model LiveData to the page: URL events load the page and reload
 * events reload it. An empty-URL signal switches the multi-state view to its empty state and
 * records a tracking event. A purchased-currency event shows a toast and finishes the activity
 * with RESULT_OK. Page script reports success through the ExternalContainer JavaScript object, and
 * onDestroyView detaches and destroys what onViewCreated set up.
 */
package io.wondrous.sns.payments.webviewimpl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.payments.paypal.WebViewOnBackPressedCallback
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import sns.core.R
import unnamed.ToastHelper

/*
 * Fragment to show WebView to complete the purchase flow.
 * Also controls the MultiStateView for main web view.
 */
class PaymentWebViewFragment : SnsFragment(), PaymentWebViewInterfaceCallback {

    @Inject
    lateinit var snsTracker: SnsTracker

    @Inject
    @ViewModel
    lateinit var viewModel: PaymentWebViewViewModel

    /**
     * Both are assigned in onViewCreated and read in onDestroyView.
     */
    private lateinit var onBackPressedCallback: WebViewOnBackPressedCallback
    private lateinit var webView: WebView

    companion object {
        /**
         * Bundle key under which createInstance stores the payment type and from which
         * PaymentWebViewModule reads it back.
         */
        const val ARG_PAYMENT_TYPE = "args:payment_type"

        @JvmStatic
        fun createInstance(type: PaymentType) = PaymentWebViewFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_PAYMENT_TYPE, type)
            }
        }
    }

    /* Javascript interface callback from website for
    * important callbacks (i.e. payment success)
    */
    class PaymentWebViewInterface(private val paymentWebViewInterfaceCallback: PaymentWebViewInterfaceCallback) {
        /**
         * Page script calls this on a WebView background thread rather than the main thread. The
         * provider argument is ignored, so every call is reported as a success.
         */
        @JavascriptInterface
        fun handlePaymentProviderSuccess(provider: String) {
            paymentWebViewInterfaceCallback.handlePaymentProviderSuccess()
        }
    }

    /**
     * Reports a successful purchase to the view model with true.
     */
    override fun handlePaymentProviderSuccess() {
        viewModel.onPurchaseComplete(true)
    }

    override fun onAttach(context: Context) {
        // Injection precedes super.onAttach so the lateinit tracker and view model are set before
        // later lifecycle steps read them.
        fragmentComponent().paymentComponent().webViewComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_payment_web_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val multiStateView = view.findViewById<SnsMultiStateView>(R.id.sns_payment_web_multistate)
        // Only a true value changes the view; false leaves the multi-state view untouched.
        viewModel.isEmpty.observe(viewLifecycleOwner) { isEmpty ->
            if (isEmpty) { // If URL is empty
                multiStateView.showEmptyGeneric()
                multiStateView.enableRefreshing(false)
                multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }

                // Track empty URL
                snsTracker.track(TrackingEvent.PAYMENT_CONFIG_MISSING_WEBVIEW_URL)
            }
        }
        val webView = view.findViewById<WebView>(R.id.sns_payment_webview_id)
        onBackPressedCallback = WebViewOnBackPressedCallback(webView)
        // The callback is registered with the view lifecycle owner, so the dispatcher drops it
        // when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        // This must run after onBackPressedCallback is assigned above, since setupWebView passes
        // that lateinit field to the client and would throw otherwise.
        setupWebView(webView, multiStateView)
        // A URL is loaded only when contentIfNotHandled yields a non-null value.
        viewModel.url.observe(viewLifecycleOwner) { url ->
            url.contentIfNotHandled?.let(webView::loadUrl)
        }
        viewModel.reloadCalled.observe(viewLifecycleOwner) {
            webView.reload()
        }
        this.webView = webView
        multiStateView.setOnRefreshListener { viewModel.onRefresh() }
        // The event carries a string resource id, which is resolved and inserted into the
        // purchase-complete message. If the fragment has no activity, nothing happens.
        viewModel.currencyPurchased.observe(viewLifecycleOwner) { amount ->
            amount.contentIfNotHandled?.let {
                activity?.let { activity ->
                    val purchaseText = activity.resources.getString(
                        sns.payments.recharge.R.string.sns_app_currency_purchase_complete,
                        activity.resources.getString(it)
                    )
                    ToastHelper.showToast(activity, purchaseText)
                    // RESULT_OK tells the caller that the purchase went through, and the activity
                    // then closes.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }

    /**
     * The back callback is removed and the client is swapped for a plain WebViewClient, so no
     * further callbacks reach the old multi-state view or back callback. The WebView is destroyed
     * before the superclass tears down the view.
     */
    override fun onDestroyView() {
        // Stop observing back button events since view is being destroyed
        onBackPressedCallback.remove()

        // Release resources when view is removed
        webView.webViewClient = WebViewClient()
        webView.destroy()
        super.onDestroyView()
    }

    /* Initialize main webview */
    private fun setupWebView(webView: WebView, multiStateView: SnsMultiStateView) {
        // JavaScript is needed for the ExternalContainer bridge added below, and DOM storage
        // enables web storage for the loaded pages.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        // Third-party cookies are accepted for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        webView.webViewClient = PaymentWebViewClient(multiStateView, onBackPressedCallback)
        // Pages reach the bridge as the global ExternalContainer object, for example by calling
        // ExternalContainer.handlePaymentProviderSuccess from script.
        webView.addJavascriptInterface(PaymentWebViewInterface(this), "ExternalContainer")
    }
}
