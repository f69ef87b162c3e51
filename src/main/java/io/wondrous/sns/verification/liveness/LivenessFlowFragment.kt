/*
 * Shows the liveness verification screen. The flow type given to newInstance goes into the
 * fragment arguments, then to the view model in onCreate. The view model's LiveData then sets the
 * header, the info text, whether skip is visible and what the verify button starts. Observers are
 * attached in onViewCreated, after the layout exists.
 */
package io.wondrous.sns.verification.liveness

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.selvetor.verification.model.VerificationFlowType
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.verification.component
import sns.verification.ui.R

class LivenessFlowFragment : AbsLivenessFlowFragment<LivenessFlowFragment>() {
    /**
     * Each lookup runs on first access and keeps its result; view!! throws if it is read before
     * onCreateView returns or after the view is destroyed.
     */
    private val header by lazy { view!!.findViewById<TextView>(R.id.liveness_flow_face_verify_header) }
    private val info by lazy { view!!.findViewById<TextView>(R.id.liveness_flow_face_verify_info) }
    private val skipBtn by lazy { view!!.findViewById<TextView>(R.id.liveness_flow_face_verify_skip) }
    private val verifyBtn by lazy { view!!.findViewById<Button>(R.id.liveness_flow_face_verify_btn) }

    companion object {
        fun newInstance(flowType: VerificationFlowType): LivenessFlowFragment {
            return LivenessFlowFragment().also {
                it.arguments = Bundle().apply {
                    // This key must match the one read in onCreate, and the enum is stored as a
                    // Serializable.
                    putSerializable("arg_flow_type", flowType)
                }
            }
        }
    }

    override fun createInjector() = SnsInjector<LivenessFlowFragment> { component().liveness().inject(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment has no arguments, null is cast to a non-null type and this throws, so it
        // relies on instances built through newInstance.
        viewModel.setFlowType(arguments?.getSerializable("arg_flow_type") as VerificationFlowType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_liveness_flow_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        verification.init(this, this)

        with(viewModel) {
            infoText.observe(viewLifecycleOwner, Observer {
                info.text = createInfoText(it)
            })

            flowType.observe(viewLifecycleOwner, Observer {
                // The when is used as a value, so it must cover every enum constant; ID_VERIFIED
                // and FOR_PHOTO_BADGE share the badge header.
                header.text = when (it) {
                    VerificationFlowType.ID_VERIFIED, VerificationFlowType.FOR_PHOTO_BADGE -> getString(R.string.sns_liveness_flow_header_badge)
                    VerificationFlowType.SMS_REPLACEMENT -> getString(R.string.sns_liveness_flow_header_sms_replacement)
                    VerificationFlowType.BLOCKED_FOR_ACTION -> getString(R.string.sns_liveness_flow_header_blocked_for_action)
                    VerificationFlowType.BLOCKED_FOR_ACTION_REGISTRATION -> getString(R.string.sns_liveness_flow_header_blocked_for_action_registration)
                    VerificationFlowType.LIVE -> getString(R.string.sns_liveness_flow_header_live)
                }

                // Skip can only be seen for flow types whose dismissible flag is true.
                skipBtn.isVisible = it.dismissible

                // The listener is set again on each flowType emission, so a click starts the flow
                // for the latest type.
                verifyBtn.setOnClickListener { _ ->
                    verification.startVerificationFlow(it)
                }
            })
        }

        skipBtn.setOnClickListener { _ ->
            requireActivity().also {
                // The caller of the host activity gets RESULT_CANCELED as the outcome of skipping.
                it.setResult(Activity.RESULT_CANCELED)
                it.finish()
            }
        }
    }
}
