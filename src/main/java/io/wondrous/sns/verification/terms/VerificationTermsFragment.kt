/*
 * Shows the verification terms page in a WebView with two consent checkboxes and a start button,
 * and hands every user action to an injected VerificationTermsViewModel. onViewCreated wires up
 * the views, then observes the view model's LiveData streams. Those streams load the terms URL,
 * enable the button, show the email line, and finish the host activity with RESULT_OK on success
 * or show a toast on failure. A missing email opens VerificationTermsEmailPopupFragment, whose
 * result returns through onActivityResult and goes back to the view model.
 */
package io.wondrous.sns.verification.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.TextView
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.data.exception.EmailNotFoundException
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateWebViewClient
import io.wondrous.sns.util.Truss
import io.wondrous.sns.verification.component
import io.wondrous.sns.verification.common.VerificationBaseFragment
import javax.inject.Inject
import sns.common.ui.R as CommonR
import sns.font.lato.R as LatoR
import sns.verification.ui.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.squareup.phrase.Phrase
import unnamed.ToastHelper

class VerificationTermsFragment : VerificationBaseFragment<VerificationTermsFragment>() {

    /**
     * Assigned in setupWebView during onViewCreated, so onDestroyView and the termsUrl observer
     * depend on the view having been created first.
     */
    private lateinit var webView: WebView
    private lateinit var button: View

    @Inject @ViewModel
    lateinit var viewModel: VerificationTermsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.sns_verification_terms_main, container, false)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result from the email popup's request code is handled. getStringExtra
        // can still return null if the extra is absent, and that null is passed on unchanged.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == VerificationTermsEmailPopupFragment.REQUEST_CODE_EMAIL) {
            val email = data.getStringExtra("extra_verification_terms_email")
            viewModel.handleTermsEmail(email)
        }
    }

    override fun onDestroyView() {
        // Swapping in a plain WebViewClient before destroy detaches the
        // SnsMultiStateWebViewClient, so late page callbacks no longer reach the multi-state view
        // being torn down.
        webView.webViewClient = WebViewClient()
        webView.destroy()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before the observers below are registered, because the button observer and
        // setupButton both use this field.
        this.button = view.findViewById(R.id.sns_verification_terms_get_started_btn)

        setupWebView(view)
        setupCheckBoxes(view)

        viewModel.errorLoadTerms.observe(viewLifecycleOwner) {
            showError(getString(R.string.sns_verification_failed_load_terms))
        }

        viewModel.button.observe(viewLifecycleOwner) {
            button.isEnabled = it
        }

        viewModel.termsUrl.observe(viewLifecycleOwner) {
            webView.loadUrl(it)
        }

        viewModel.emailSentResult.observe(viewLifecycleOwner) {
            handleEmailSentResponse(it)
        }
        viewModel.emailSentError.observe(viewLifecycleOwner) {
            handleEmailSentError(it)
        }

        viewModel.consentSent.observe(viewLifecycleOwner) {
            handleConsentSent()
        }
        viewModel.consentSentError.observe(viewLifecycleOwner) {
            handleConsentSentError()
        }

        // Each emission toggles the email notice and re-registers the button's click listener,
        // replacing the previous one, so a click follows the latest value.
        viewModel.sendConsentViaEmail.observe(viewLifecycleOwner) { sendConsentToEmail ->
            view.findViewById<TextView>(R.id.sns_verification_consent_sent_to_email).apply {
                visibility = if (sendConsentToEmail) View.VISIBLE else View.GONE
            }
            setupButton(sendConsentToEmail)
        }
    }

    private fun setupWebView(view: View) {
        val multistate = view.findViewById<SnsMultiStateView>(R.id.sns_verification_terms_multi_state_view)
        webView = view.findViewById(R.id.sns_verification_terms_web_view)
        webView.settings.javaScriptEnabled = true
        // The client is given the multi-state view so page-load progress and failures can switch
        // what that container shows.
        webView.webViewClient = SnsMultiStateWebViewClient(multistate)
    }

    private fun setupCheckBoxes(view: View) {
        val checkBoxTerms = view.findViewById<CheckBox>(R.id.sns_verification_terms_check_box_terms)
        val checkBoxConsents = view.findViewById<CheckBox>(R.id.sns_verification_terms_check_box_consents)
        val textViewConsents = view.findViewById<TextView>(R.id.sns_verification_terms_text_view_consents)

        // Tapping the linked word scrolls the terms WebView; pageDown(true) jumps to the bottom of
        // the page rather than one page.
        val goToTerms = object : ClickableSpan() {
            override fun onClick(widget: View) {
                webView.pageDown(true)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)

                // Styles the link text in Lato bold and blue without an underline, loading the
                // font on every draw pass.
                ds.typeface = ResourcesCompat.getFont(requireContext(), LatoR.font.lato_bold)
                ds.color = ContextCompat.getColor(requireContext(), CommonR.color.sns_button_color_blue)
                ds.isUnderlineText = false
            }
        }

        // Truss wraps only the appended consents string in the clickable span. Phrase then
        // substitutes that styled text for the "consents" placeholder in the checkbox sentence.
        val consents = Truss()
            .pushSpan(goToTerms)
            .append(getString(R.string.sns_verification_terms_consents))
            .popSpan()
            .build()

        textViewConsents.text = Phrase
            .from(context, R.string.sns_verification_terms_checkbox_consents)
            .put("consents", consents)
            .format()
        // Without LinkMovementMethod the TextView ignores touches on the ClickableSpan.
        textViewConsents.movementMethod = LinkMovementMethod()

        // Each checkbox reports its own state to the view model, which decides through the button
        // stream whether the start button is enabled.
        checkBoxTerms.setOnCheckedChangeListener { _, isChecked ->
            viewModel.toggleTerms(isChecked)
        }
        checkBoxConsents.setOnCheckedChangeListener { _, isChecked ->
            viewModel.toggleConsents(isChecked)
        }
    }

    private fun showError(message: String) {
        ToastHelper.showText(requireContext(), message)
    }

    /**
     * A true result ends the flow with RESULT_OK; false leaves the user here with a failure toast.
     */
    private fun handleEmailSentResponse(wasEmailSent: Boolean) {
        if (wasEmailSent) {
            val activity = requireActivity()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            ToastHelper.show(requireContext(), R.string.sns_verification_biometrics_confirmation_email_failed)
        }
    }

    private fun handleEmailSentError(throwable: Throwable) {
        if (throwable is EmailNotFoundException) {
            // Passing this fragment as target routes the popup's email back to onActivityResult
            // above.
            VerificationTermsEmailPopupFragment.show(requireFragmentManager(), this)
        } else {
            ToastHelper.show(requireContext(), R.string.sns_verification_biometrics_confirmation_email_failed)
        }
    }

    private fun handleConsentSent() {
        // Don't display dialog, just close activity
        requireActivity().apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun handleConsentSentError() {
        ToastHelper.show(requireContext(), CommonR.string.sns_something_went_wrong_error)
    }

    private fun setupButton(sendConsentToEmail: Boolean) {
        button.setOnClickListener {
            // In email mode, handleTermsEmail(null) is called before sendVerificationConsent on
            // every click.
            if (sendConsentToEmail) {
                viewModel.handleTermsEmail(null)
            }

            viewModel.sendVerificationConsent()
        }
    }

    /**
     * Builds the terms subcomponent from the verification component and injects this fragment,
     * which fills viewModel.
     */
    override fun createInjector(): SnsInjector<VerificationTermsFragment> = SnsInjector {
        component()
            .terms()
            .inject(it)
    }

    companion object {
        @JvmStatic
        fun newInstance(): VerificationTermsFragment = VerificationTermsFragment()
    }
}
