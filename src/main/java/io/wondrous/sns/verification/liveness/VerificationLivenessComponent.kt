package io.wondrous.sns.verification.liveness

/**
 * Injects the liveness flow screens; reached through the activity or the fragment component.
 */
interface VerificationLivenessComponent {
    fun inject(activity: LivenessFlowActivity)
    fun inject(fragment: LivenessFlowFragment)
    fun inject(fragment: LivenessFlowFragmentV2)
}
