/*
 * Onboarding step-completed event body carrying the onboarding and state strings.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

data class SnsLiveOnboardingNueStepCompleted(
        @SerializedName("onboarding") val onboarding: String,
        @SerializedName("state") val state: String
) : TmgEventBody(schema) {
    /**
     * This companion is public, unlike in most of the other event classes, but both its members
     * are private, so only this class can reach them.
     */
    companion object {
        private val schema = TmgEventSchema("s_mobile_tmglive_live_onboarding_step_completed", 1)
        private const val EVENT_NAME = "s_mobile_tmglive_live_onboarding_step_completed"
    }
}
