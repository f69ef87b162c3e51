/*
 * Shows a full-screen prompt asking the user to get verified, with its title, message, tracking
 * source and flow type read from the arguments that newInstance stores. In onViewCreated the
 * injected VerificationManager is initialised with this fragment, which also acts as its
 * VerificationListener; the verify button then starts a flow through that manager once
 * VerificationPermission allows it. Results of the launched steps come back through
 * onActivityResult, which either moves on to liveness verification, restarts the flow, or
 * completes. Completion finishes the host activity with RESULT_OK. The manager is released in
 * onDestroy.
 */
package io.wondrous.sns.verification.badge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.permission.VerificationPermission
import io.wondrous.sns.R
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.verification.VerificationListener
import io.wondrous.sns.verification.VerificationManager
import io.wondrous.sns.verification.common.VerificationBaseFragment
import io.wondrous.sns.verification.tracking.VerificationUiTracker
import io.wondrous.sns.verification.verificationUiComponent
import javax.inject.Inject

class SolicitVerificationFragment :
    VerificationBaseFragment<SolicitVerificationFragment>(), VerificationListener {
    /**
     * Set from the arguments in onViewCreated; while it is null, startVerificationFlow uses
     * FOR_PHOTO_BADGE.
     */
    var verificationFlowType: VerificationFlowType? = null

    @Inject
    lateinit var verificationManager: VerificationManager

    @Inject
    lateinit var verificationPermission: VerificationPermission

    @Inject
    lateinit var tracker: VerificationUiTracker

    @Deprecated("Should be removed, VerificationManager handles errors")
    override fun onVerificationError(e: Throwable) {
        super.onVerificationError(e)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_solicit_verification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            view.findViewById<TextView>(R.id.solicit_verification_title).text =
                it.getString(ARG_TITLE_TEXT)
            view.findViewById<TextView>(R.id.solicit_verification_message).text =
                it.getString(ARG_MESSAGE_TEXT)

            // newInstance always stores a string here, an empty one when no flow type was given,
            // so a fragment made by newInstance always reaches VerificationFlowType.from.
            it.getString(ARG_FLOW_TYPE)?.let { flowTypeFromArgs ->
                verificationFlowType = VerificationFlowType.from(flowTypeFromArgs)
                // For the photo badge flow, the photo avatar container is shown and the default
                // avatar is hidden; every other flow type keeps the layout as inflated.
                if (verificationFlowType == VerificationFlowType.FOR_PHOTO_BADGE) {
                    view.findViewById<View>(R.id.solicit_photo_verification_avatar_container).visibility = View.VISIBLE
                    view.findViewById<View>(R.id.solicit_verification_avatar).visibility = View.GONE
                }
            }
        }

        // Must run before the button can be clicked or a result can arrive, since both paths use
        // the manager.
        verificationManager.init(this, this)

        val source = arguments?.getString(ARG_SOURCE)

        val verifyButton = view.findViewById<Button>(R.id.solicit_verification_button)
        // The click event is tracked only when permission is granted and the flow has started; a
        // refused click records nothing.
        verifyButton.setOnClickListener {
            if (verificationPermission.allowBadgeVerification(this)) {
                startVerificationFlow()
                tracker.trackClickVerifiedBadgeBlockerVerifyButton(source)
            }
        }
        // Tracked on every view creation, so a recreated view records the blocker view again.
        tracker.trackViewVerifiedBadgeBlocker(source)
    }

    /**
     * The manager is released before the base class tears the fragment down.
     */
    override fun onDestroy() {
        verificationManager.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each known request code acts only on RESULT_OK; any other result for those codes is
        // dropped without a call. Unknown codes go to the base class.
        when(requestCode) {
            VerificationManager.VERIFICATION_REQUEST_CODE ->
                if (resultCode == Activity.RESULT_OK) {
                    verificationManager.launchLivenessVerification()
                }
            VerificationManager.VERIFICATION_PERMISSION_REQUEST_CODE ->
                if (resultCode == Activity.RESULT_OK) {
                    // A granted permission restarts the flow with the same flow type fallback as
                    // the button.
                    startVerificationFlow()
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

    override fun onSuccessfulVerification() {
        // Ends the host activity with RESULT_OK so the screen that opened it can tell that
        // verification succeeded.
        requireActivity().let {
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }
    }

    override fun createInjector(): SnsInjector<SolicitVerificationFragment> {
        // Injection goes through the verification UI component found from the fragment's context.
        return SnsInjector { requireContext().verificationUiComponent().inject(it) }
    }

    private fun startVerificationFlow() {
        verificationManager.startVerificationFlow(verificationFlowType ?: VerificationFlowType.FOR_PHOTO_BADGE)
    }

    companion object {
        @JvmField
        val TAG = "SolicitVerificationFrag"
        /**
         * Argument keys are prefixed with TAG so they stay distinct inside the shared Bundle.
         */
        private val ARG_TITLE_TEXT = "$TAG.title"
        private val ARG_MESSAGE_TEXT = "$TAG.message"
        private val ARG_SOURCE = "$TAG.source"
        private val ARG_FLOW_TYPE = "$TAG.flowType"

        /**
         * @param title text shown as the title
         * @param message text shown as the message
         * @param source passed to the verified badge blocker tracking events
         * @param flowType verification flow to start from the verify button
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(title: String,  message: String, source: String? = null, flowType: VerificationFlowType? = null): SolicitVerificationFragment {
            return SolicitVerificationFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE_TEXT, title)
                    putString(ARG_MESSAGE_TEXT, message)
                    putString(ARG_SOURCE, source)
                    // A null flowType is stored as an empty string rather than left out.
                    putString(ARG_FLOW_TYPE, flowType?.toString() ?: "")
                }
            }
        }
    }
}
