/*
 * Maps an onboarding step, an anchor rectangle and an overlay flag to the content shown for that
 * step: title and subtitle string resources, overlay visibility, arrow and reveal settings. The
 * step alone chooses the strings, the arrow and the reveal and animation settings. The visible
 * flag is copied into isOverlayVisible for every step, and the anchor is read only for the two
 * menu steps.
 */
package io.wondrous.sns.challenges.onboarding

import android.graphics.Point
import android.graphics.RectF
import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingContent
import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep
import sns.challenges.R

internal object ShowContentBuilder : (RectF, Boolean, ChallengesOnboardingStep) -> ChallengesOnboardingContent {
    override fun invoke(anchor: RectF, visible: Boolean, step: ChallengesOnboardingStep): ChallengesOnboardingContent {
        // The when has no else branch and must cover every ChallengesOnboardingStep value, so
        // adding a new step stops this from compiling until the step gets its own branch.
        return when (step) {
            // The reveal point is the anchor's center truncated to whole pixels; for example, an
            // anchor from (10, 20) to (31, 45) has center (20.5, 32.5) and gives Point(20, 32).
            // This is the only step that shows the arrow.
            ChallengesOnboardingStep.BROADCAST_MENU -> ChallengesOnboardingContent(
                title = R.string.sns_challenges_new_feature_challenges,
                subtitle = R.string.sns_challenges_lets_open_the_extras,
                isOverlayVisible = visible,
                revealLocation = Point(anchor.centerX().toInt(), anchor.centerY().toInt()),
                isArrowVisible = true
            )
            // Uses the same truncated center point as the broadcast step, but hides the arrow.
            ChallengesOnboardingStep.OVERFLOW_MENU -> ChallengesOnboardingContent(
                title = R.string.sns_challenges_menu,
                subtitle = R.string.sns_challenges_open_your_challenges,
                isOverlayVisible = visible,
                revealLocation = Point(anchor.centerX().toInt(), anchor.centerY().toInt()),
                isArrowVisible = false
            )
            // The last two steps pass no revealLocation and turn off background animation, so any
            // field not passed here keeps the default declared by ChallengesOnboardingContent.
            ChallengesOnboardingStep.CHALLENGE ->
                ChallengesOnboardingContent(
                    title = R.string.sns_challenges_win_prizes,
                    subtitle = R.string.sns_challenges_complete_the_challenge,
                    isArrowVisible = false,
                    isOverlayVisible = visible,
                    isAnimateBackground = false
                )
            ChallengesOnboardingStep.ONBOARDING_CHALLENGE_CLAIMED ->
                ChallengesOnboardingContent(
                    title = R.string.sns_challenges_try_more_challenges,
                    subtitle = R.string.sns_challenges_will_refresh_often,
                    isArrowVisible = false,
                    isOverlayVisible = visible,
                    isAnimateBackground = false
                )
        }
    }
}
