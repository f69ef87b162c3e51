/*
 * Shows a screen asking the user to get verified and starts verification through
 * VerificationManager when the button is tapped and VerificationPermission allows it. newInstance
 * packs the title, message, tracking source and flow type into the arguments, and onViewCreated
 * reads them back to fill the texts and pick the avatar view. onViewCreated also initialises the
 * manager with this fragment as its listener and records a view event. Activity results are routed
 * by request code to relaunch liveness, restart the flow or finish the host activity with
 * RESULT_OK. The manager is torn down in onDestroy.
 */
package io.wondrous.sns.verification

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
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.verification.common.VerificationBaseFragment
import io.wondrous.sns.verification.tracking.VerificationUiTracker
import javax.inject.Inject
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import sns.verification.ui.R

class SolicitVerificationFragment : VerificationBaseFragment<SolicitVerificationFragment>(), VerificationListener {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(title: String, message: String, source: String? = null,
                        flowType: VerificationFlowType? = null) =
            SolicitVerificationFragment()
                .apply {
                    // A null flow type is stored as an empty string rather than left out, so for
                    // fragments built here onViewCreated finds a non-null value under that key.
                    arguments = Bundle().apply {
                        putString(ARG_TITLE_TEXT, title)
                        putString(ARG_MESSAGE_TEXT, message)
                        putString(ARG_SOURCE, source)
                        putString(ARG_FLOW_TYPE, flowType?.toString() ?: "")
                    }
                }

        @JvmField
        val TAG = "SolicitVerificationFrag"

        /**
         * Each key is TAG plus a suffix, for example "SolicitVerificationFrag.title".
         */
        private val ARG_TITLE_TEXT = "$TAG.title"
        private val ARG_MESSAGE_TEXT = "$TAG.message"
        private val ARG_SOURCE = "$TAG.source"
        private val ARG_FLOW_TYPE = "$TAG.flowType"
    }

    @Inject
    lateinit var tracker: VerificationUiTracker

    @Inject
    lateinit var verificationManager: VerificationManager

    @Inject
    lateinit var verificationPermission: VerificationPermission

    /**
     * Set from the arguments in onViewCreated; while it is still null, startVerificationFlow falls
     * back to FOR_PHOTO_BADGE.
     */
    var verificationFlowType: VerificationFlowType? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_solicit_verification, container, false)
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments the texts are not set and the flow type stays null.
        arguments?.let {
            view.findViewById<TextView>(R.id.solicit_verification_title).text = it.getString(ARG_TITLE_TEXT)
            view.findViewById<TextView>(R.id.solicit_verification_message).text = it.getString(ARG_MESSAGE_TEXT)

            val flowTypeString = it.getString(ARG_FLOW_TYPE)
            if (flowTypeString != null) {
                verificationFlowType = VerificationFlowType.from(flowTypeString)
                // The photo-badge flow shows the photo avatar container and hides the plain
                // avatar; other flow types keep the layout's visibility.
                if (verificationFlowType == VerificationFlowType.FOR_PHOTO_BADGE) {
                    view.findViewById<View>(R.id.solicit_photo_verification_avatar_container)
                            .apply { visibility = View.VISIBLE }

                    view.findViewById<View>(R.id.solicit_verification_avatar).apply { visibility = View.GONE }
                }
            }
        }

        // The fragment is passed both as the host and as the VerificationListener, so success
        // comes back through onSuccessfulVerification; this runs before the click listener is
        // attached.
        verificationManager.init(this, this)
        val source = arguments?.getString(ARG_SOURCE)
        view.findViewById<Button>(R.id.solicit_verification_button).setOnClickListener {
            // If permission is refused, nothing starts and no click is tracked.
            if (verificationPermission.allowBadgeVerification(this)) {
                startVerificationFlow()
                tracker.trackClickVerifiedBadgeBlockerVerifyButton(source)
            }
        }

        tracker.trackViewVerifiedBadgeBlocker(source)

    }

    private fun startVerificationFlow() {
        verificationManager.startVerificationFlow(verificationFlowType ?: VerificationFlowType.FOR_PHOTO_BADGE)
    }

    /**
     * Fills the three lateinit fields; onViewCreated reads them, so they must be injected by then
     * or access throws.
     */
    override fun createInjector(): SnsInjector<SolicitVerificationFragment> = SnsInjector {
        verificationUiComponent(requireContext()).inject(it)
    }

    override fun onDestroy() {
        // The manager is released before the fragment's own teardown.
        verificationManager.onDestroy()
        super.onDestroy()
    }

    override fun onSuccessfulVerification() {
        // Hands RESULT_OK to whatever launched the host activity, then closes it.
        with(requireActivity()) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every known request acts only on RESULT_OK; any other result code for these requests is
        // dropped without reaching super.
        when (requestCode) {
            VerificationManager.VERIFICATION_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    verificationManager.launchLivenessVerification()
                }
            }
            // A result under this resource id relaunches liveness, the same as the main
            // verification request.
            R.id.sns_verification_failed_try_again -> {
                if (resultCode == Activity.RESULT_OK) {
                    verificationManager.launchLivenessVerification()
                }
            }

            // After permission is granted, the flow starts again with the stored flow type.
            VerificationManager.VERIFICATION_PERMISSION_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    startVerificationFlow()
                }
            }

            VerificationManager.VERIFICATION_WEB_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    onSuccessfulVerification()
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
