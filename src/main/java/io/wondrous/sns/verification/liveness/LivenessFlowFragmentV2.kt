/*
 * Shows a second liveness verification screen that has no skip control. The flow type goes from
 * newInstance through the fragment arguments into the view model. The view model's LiveData then
 * sets the header, the info text and the verify button's action, with observers attached once
 * onViewCreated has the inflated layout.
 */
package io.wondrous.sns.verification.liveness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.selvetor.verification.model.VerificationFlowType
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.verification.component
import sns.verification.ui.R

class LivenessFlowFragmentV2() : AbsLivenessFlowFragment<LivenessFlowFragmentV2>() {

    /**
     * requireView throws IllegalStateException if this is read before the view exists, and each
     * lookup is cached after its first access.
     */
    private val header by lazy { requireView().findViewById<TextView>(R.id.liveness_flow_face_verify_header) }
    private val info by lazy { requireView().findViewById<TextView>(R.id.liveness_flow_face_verify_info) }
    private val verifyBtn by lazy { requireView().findViewById<Button>(R.id.liveness_flow_face_verify_btn) }

    companion object {
        fun newInstance(flowType: VerificationFlowType): LivenessFlowFragmentV2 {
            return LivenessFlowFragmentV2().also {
                it.arguments = Bundle().apply {
                    // This is the same key that onCreate reads below.
                    putSerializable("arg_flow_type", flowType)
                }
            }
        }
    }

    override fun createInjector() = SnsInjector<LivenessFlowFragmentV2> { component().liveness().inject(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, and a missing key makes the cast of
        // null to a non-null type fail.
        viewModel.setFlowType(requireArguments().getSerializable("arg_flow_type") as VerificationFlowType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_liveness_flow_v2_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        verification.init(this, this)

        with(viewModel) {
            infoText.observe(viewLifecycleOwner, Observer {
                info.text = createInfoText(it)
            })

            flowType.observe(viewLifecycleOwner, Observer {
                // setText takes a string resource id here, so SMS_REPLACEMENT shows the
                // sms-replacement header. Because the when is a value, it must list every enum
                // constant.
                header.setText(when (it) {
                    VerificationFlowType.ID_VERIFIED, VerificationFlowType.FOR_PHOTO_BADGE -> R.string.sns_liveness_flow_header_badge
                    VerificationFlowType.SMS_REPLACEMENT -> R.string.sns_liveness_flow_header_sms_replacement
                    VerificationFlowType.BLOCKED_FOR_ACTION -> R.string.sns_liveness_flow_header_blocked_for_action
                    VerificationFlowType.BLOCKED_FOR_ACTION_REGISTRATION -> R.string.sns_liveness_flow_header_blocked_for_action_registration
                    VerificationFlowType.LIVE -> R.string.sns_liveness_flow_header_live
                })

                // The listener is replaced on each flowType emission, so a click uses the most
                // recent flow type.
                verifyBtn.setOnClickListener { _ ->
                    verification.startVerificationFlow(it)
                }
            })
        }
    }
}
