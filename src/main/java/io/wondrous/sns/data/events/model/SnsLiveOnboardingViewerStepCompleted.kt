/*
 * Viewer onboarding step-completed event body that, unlike the other onboarding events, reports a
 * step field instead of state, under its own schema at version 1.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

data class SnsLiveOnboardingViewerStepCompleted(
        @SerializedName("onboarding") val onboarding: String,
        @SerializedName("step") val step: String
) : TmgEventBody(schema) {
    companion object {
        private val schema = TmgEventSchema("s_tmg_onboarding_viewer_step_completed", 1)
        private const val EVENT_NAME = "s_tmg_onboarding_viewer_step_completed"
    }
}
