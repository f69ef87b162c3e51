/*
 * Shows a borderless onboarding dialog whose content is driven by the injected view model. The
 * dialog observes whether the close button is visible, where the legal text appears and which
 * links it carries, and whether the dialog can be cancelled. Injection happens in onAttach, before
 * onViewCreated reads viewModel. The close button publishes a fragment result under RESULT with
 * DISMISSED_BY_BUTTON set to true and then dismisses, so a listener can tell it apart from other
 * dismissals. A scroll indicator appears once the content can scroll down, and tapping it scrolls
 * the content.
 */
package io.wondrous.sns.liveonboarding.nue

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.view.Window
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.util.Truss

import javax.inject.Inject

import sns.core.R
import com.squareup.phrase.Phrase

class LiveOnboardingNueDialog : SnsDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): LiveOnboardingNueDialog {
            return LiveOnboardingNueDialog()
        }

        @JvmStatic
        fun showIfNotExist(fragmentManger: FragmentManager) {
            // Looks up by TAG, so repeated calls while the dialog is attached do not add a second
            // copy.
            if (fragmentManger.findFragmentByTag(TAG) == null) {
                newInstance().show(fragmentManger, TAG)
            }
        }

        /**
         * Fallback link target when the view model gives no URL, so each URLSpan still gets a
         * non-null string.
         */
        private const val EMPTY_URL = "about:blank"
        private val TAG = LiveOnboardingNueDialog::class.java.simpleName
        const val RESULT = "RESULT_LIVE_NUE_DIALOG"
        const val DISMISSED_BY_BUTTON = "DISMISSED_BY_BUTTON"
    }

    @Inject
    @ViewModel
    lateinit var viewModel: LiveOnboardingNueViewModel

    /**
     * Wraps each link label in a URLSpan through Truss, then Phrase puts the app name and both
     * links into the named placeholders of text, so text must contain those placeholders.
     */
    private fun formatLegalText(
        text: CharSequence,
        privacyPolicyUrl: String?,
        liveTosUrl: String?,
        appName: String?
    ): CharSequence {
        val privacyPolicyLink = Truss()
            .pushSpan(URLSpan(privacyPolicyUrl ?: EMPTY_URL))
            .append(getString(R.string.sns_live_onboarding_nue_partner_policy))
            .popSpan()
            .build()
        val liveToSLink = Truss()
            .pushSpan(URLSpan(liveTosUrl ?: EMPTY_URL))
            .append(getString(R.string.sns_live_onboarding_nue_live_tos))
            .popSpan()
            .build()
        return Phrase.from(text)
            .put("host_app_name", appName)
            .put("partner_policy_link", privacyPolicyLink)
            .put("live_tos_link", liveToSLink)
            .format()
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so viewModel is set before any later callback reads it.
        fragmentComponent().liveOnboardingNueComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested here, before the dialog's content is set, so no title area is reserved.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.sns_live_onboarding_nue_dialog,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val closeBtn = view.findViewById<View>(R.id.sns_live_onboarding_nue_close_btn)
        observe(viewModel.ctaButtonVisible) { visible ->
            closeBtn.visibility = if (visible) View.VISIBLE else View.GONE
        }
        closeBtn.setOnClickListener {
            setFragmentResult(RESULT, bundleOf(DISMISSED_BY_BUTTON to true))
            dismiss()
        }

        val scrollIndicator = view.findViewById<View>(R.id.sns_live_onboarding_nue_scroll_indicator)
        val scrollView = view.findViewById<NestedScrollView>(R.id.sns_live_onboarding_nue_scrollview)
        // Direction 1 means downward, so the indicator appears at most once, after the first
        // layout in which the content overflows.
        scrollView.onScrollableVertically(1) {
          scrollIndicator.visibility = View.VISIBLE
        }
        scrollIndicator.setOnClickListener {
          // Scrolls down by the indicator's own height from the current offset, then hides it;
          // with scrollY 200 and height 48 the target is 248.
          scrollView.smoothScrollTo(0, scrollView.scrollY + it.measuredHeight)
          it.visibility = View.GONE
        }

        observe(viewModel.legalInfo) { legalInfo ->
            val legalTextViewId = if (legalInfo.gravity == Gravity.TOP) {
                R.id.sns_live_onboarding_nue_legal_body
            } else {
                R.id.sns_live_onboarding_nue_legal_bottom
            }
            val legalView: TextView = view.findViewById(legalTextViewId)
            // Uses the view's current layout text as the Phrase template.
            legalView.text = formatLegalText(legalView.text, legalInfo.privacyUrl, legalInfo.tosUrl, legalInfo.appName)
            legalView.visibility = View.VISIBLE
            // Needed so taps on the URLSpans open their links.
            legalView.movementMethod = LinkMovementMethod.getInstance()
        }

        observe(viewModel.isDismissible) {
            // Controls whether the back button and taps outside the dialog can close it.
            isCancelable = it
        }
    }
}
