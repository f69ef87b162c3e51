/*
 * Base screen for the liveness verification flow: it builds the HTML-formatted info text for each
 * flow type, starts liveness verification again when an earlier step returns OK, and after a
 * successful web verification returns RESULT_OK with the flow type to the hosting activity and
 * finishes it. Back presses are swallowed by a dispatcher callback that is registered in onAttach
 * and whose enabled state follows the view model's dismissibility from onCreate.
 */
package io.wondrous.sns.verification.liveness

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.text.HtmlCompat
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.verification.appinfo.VerificationAppInfo
import com.selvetor.verification.model.VerificationFlowType
import io.wondrous.sns.verification.VerificationListener
import io.wondrous.sns.verification.VerificationManager
import io.wondrous.sns.verification.common.VerificationBaseFragment
import javax.inject.Inject
import sns.verification.ui.R

abstract class AbsLivenessFlowFragment<T : AbsLivenessFlowFragment<T>> : VerificationBaseFragment<T>(), VerificationListener {

    @Inject
    lateinit var appInfo: VerificationAppInfo

    @Inject
    lateinit var verification: VerificationManager

    @ViewModel
    @Inject
    lateinit var viewModel: LivenessFlowViewModel

    /**
     * Starts enabled, so back is blocked until isFlowTypeDismissible reports true; onAttach ties
     * it to this fragment's lifecycle.
     */
    private val backListener = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Swallows back presses while the flow can't be dismissed
        }
    }

    protected fun createInfoText(infoTextData: InfoTextData): CharSequence {
        // The when is an expression, so it must cover every flow type. ID_VERIFIED and
        // FOR_PHOTO_BADGE share the badge text: for example, rewardAmount 50 fills the badge
        // string with 50 and the app's currencyName.
        val infoText = when (infoTextData.flowType) {
            VerificationFlowType.LIVE ->
                getString(R.string.sns_liveness_flow_info_live)
            VerificationFlowType.SMS_REPLACEMENT ->
                getString(R.string.sns_liveness_flow_info_sms_replacement, appInfo.appName)
            VerificationFlowType.BLOCKED_FOR_ACTION ->
                getString(R.string.sns_liveness_flow_info_blocked_for_action, appInfo.appName)
            VerificationFlowType.BLOCKED_FOR_ACTION_REGISTRATION ->
                getString(R.string.sns_liveness_flow_info_blocked_for_action_registration, appInfo.appName)
            VerificationFlowType.ID_VERIFIED,
            VerificationFlowType.FOR_PHOTO_BADGE ->
                getString(R.string.sns_liveness_flow_info_badge, infoTextData.rewardAmount, appInfo.currencyName)
        }
        // Legacy HTML mode turns markup in the string resources into styled spans instead of
        // showing the raw tags.
        return HtmlCompat.fromHtml(infoText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and any non-OK result are ignored.
        when (requestCode) {
            VerificationManager.VERIFICATION_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    verification.launchLivenessVerification()
                }
            }
            // A view id is also matched here as a request code, and an OK result for it starts
            // liveness verification again.
            R.id.sns_verification_failed_try_again -> {
                if (resultCode == Activity.RESULT_OK) {
                    verification.launchLivenessVerification()
                }
            }
            VerificationManager.VERIFICATION_WEB_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    onSuccessfulVerification()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this, backListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as lifecycle owner. When dismissible is true, the callback is
        // disabled and back reaches the activity normally.
        viewModel.isFlowTypeDismissible.observe(this) { isDismissible -> this.backListener.isEnabled = !isDismissible }
    }

    override fun onDestroy() {
        verification.onDestroy()
        super.onDestroy()
    }

    override fun onSuccessfulVerification() {
        val activity = requireActivity()
        val data = Intent()
        // ARG_FLOW_TYPE must be present in the arguments, because a missing value fails the
        // non-null cast and throws.
        data.putExtra(LivenessFlowActivity.LIVENESS_FLOW_TYPE, arguments?.getSerializable(ARG_FLOW_TYPE) as VerificationFlowType)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    companion object {
        const val ARG_FLOW_TYPE = "arg_flow_type"
    }
}
