package io.wondrous.sns.data.config

import android.view.Gravity

/**
 * The live onboarding: the new user dialog and its legal text, the streamer's first gift dialog
 * and the prompts that lead a viewer to a first gift, in live and in battles. Durations are in
 * seconds unless the name says otherwise; viewerGiftingTriggerInterval is in minutes.
 */
data class LiveOnboardingConfig(
    val nueDialogEnabled: Boolean,
    val nueDialogIsDismissible: Boolean,
    val nueDialogLegalEnabled: Boolean,
    val nueDialogLegalGravity: Int = Gravity.BOTTOM,
    val nueDialogLegalPartnerPolicyUrl: String?,
    val nueDialogLegalLiveTosUrl: String?,
    val streamerFirstGiftDialogEnabled: Boolean,
    val streamerFirstGiftDialogDelaySec: Long,
    val viewerGiftingEnabled: Boolean,
    val viewerGiftingLiveDuration: Int,
    val viewerGiftingTriggerInterval: Long,
    val viewerBattlesGiftingEnabled: Boolean,
    val viewerBattlesGiftingAnimationEnabled: Boolean,
    val viewerBattlesGiftingTooltipDelayInSeconds: Long
)
