/*
 * Shows a dialog that explains the verification badge and, for a user who is not yet verified,
 * offers a button to start photo badge verification. The caller picks the verified state through
 * the arguments made by createArgs, and show() adds the dialog under DIALOG_TAG at most once per
 * FragmentManager. onViewCreated initialises the injected VerificationManager with this dialog as
 * its listener, and onActivityResult routes the returned request codes back into that manager. On
 * success a confirmation message appears and the dialog dismisses itself.
 */
package io.wondrous.sns.verification.badge

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.selvetor.verification.appinfo.VerificationAppInfo
import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.permission.VerificationPermission
import io.wondrous.sns.R
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.util.MessageUtils
import io.wondrous.sns.util.extensions.setVisible
import io.wondrous.sns.verification.VerificationListener
import io.wondrous.sns.verification.VerificationManager
import io.wondrous.sns.verification.common.VerificationBaseDialogFragment
import io.wondrous.sns.verification.verificationUiComponent
import javax.inject.Inject

class VerificationBadgeExplanationDialogFragment :
    VerificationBaseDialogFragment<VerificationBadgeExplanationDialogFragment>(), VerificationListener {

    @Inject
    lateinit var verificationManager: VerificationManager

    @Inject
    lateinit var verificationPermission: VerificationPermission

    @Inject
    lateinit var appInfo: VerificationAppInfo

    /**
     * The manager is released before the base class destroys the dialog.
     */
    override fun onDestroy() {
        verificationManager.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each known request code acts only on RESULT_OK; other results for them are ignored, and
        // unknown codes go to the base class.
        when (requestCode) {
            VerificationManager.VERIFICATION_REQUEST_CODE ->
                if (resultCode == Activity.RESULT_OK) {
                    verificationManager.launchLivenessVerification()
                }
            VerificationManager.VERIFICATION_PERMISSION_REQUEST_CODE ->
                if (resultCode == Activity.RESULT_OK) {
                    // After permission is granted, the flow restarts, always as the photo badge
                    // flow.
                    verificationManager.startVerificationFlow(VerificationFlowType.FOR_PHOTO_BADGE)
                }
            VerificationManager.VERIFICATION_WEB_REQUEST_CODE ->
                if (resultCode == Activity.RESULT_OK) {
                    onSuccessfulVerification()
                }
            // when retrying verification
            R.id.sns_verification_failed_try_again ->
                if (resultCode == Activity.RESULT_OK) {
                    verificationManager.launchLivenessVerification()
                }
            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The default title bar is removed and the window background is made transparent, so only
        // the inflated layout's own drawing is visible.
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_verification_badge_explanation_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the verify button gets its listener, so a click always finds an initialised
        // manager.
        verificationManager.init(this, this)

        val args = arguments
        // Missing arguments count as not verified, which leaves the verify button visible.
        val isCurrentUserVerified = args?.getBoolean(KEY_IS_VERIFIED) ?: false
        // The title inserts the app name from VerificationAppInfo into the string resource.
        view.findViewById<TextView>(R.id.sns_verification_badge_explanation_title).text = resources.getString(R.string.sns_verification_badge_app_verified, appInfo.appName)

        view.findViewById<ImageView>(R.id.sns_verification_badge_explanation_btn_close).setOnClickListener {
            dismiss()
        }

        val btnVerify = view.findViewById<Button>(R.id.sns_verification_badge_explanation_btn_verify)
        // For example, createArgs(true) hides the button and createArgs(false) shows it.
        btnVerify.setVisible(!isCurrentUserVerified)

        btnVerify.setOnClickListener {
            // When permission is not granted, the click does nothing further here.
            if (verificationPermission.allowBadgeVerification(this)) {
                verificationManager.startVerificationFlow(VerificationFlowType.FOR_PHOTO_BADGE)
            }
        }
    }

    override fun onSuccessfulVerification() {
        // Unlike the full-screen prompt, success here leaves the host activity running; it only
        // shows a message and closes the dialog.
        MessageUtils.show(requireContext(), R.string.sns_verification_complete)
        this.dismiss()
    }

    @Deprecated("Should be removed, VerificationManager handles errors")
    override fun onVerificationError(e: Throwable) {
        super.onVerificationError(e)
    }

    override fun createInjector(): SnsInjector<VerificationBadgeExplanationDialogFragment> {
        return SnsInjector { requireContext().verificationUiComponent().inject(it) }
    }

    companion object {
        const val DIALOG_TAG = "dialog:verificationbadge:explanation"
        private const val TAG = "VerificationBadgeInfo"
        private const val KEY_IS_VERIFIED = "isVerified"

        @JvmStatic
        fun createArgs(isCurrentUserVerified: Boolean) = Bundle().apply {
            putBoolean(KEY_IS_VERIFIED, isCurrentUserVerified)
        }

        @JvmStatic
        fun newInstance(isCurrentUserVerified: Boolean) = VerificationBadgeExplanationDialogFragment().apply {
            arguments = createArgs(isCurrentUserVerified)
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, isCurrentUserVerified: Boolean) {
            // If a dialog with DIALOG_TAG is already attached, the call is skipped, so repeated
            // taps do not stack dialogs, and the verified state passed in later is ignored.
            if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
                val dialogFragment = newInstance(isCurrentUserVerified)
                dialogFragment.show(fragmentManager, DIALOG_TAG)
            }
        }
    }
}
