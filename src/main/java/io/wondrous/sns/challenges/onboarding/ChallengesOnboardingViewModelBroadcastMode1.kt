/*
 * Combines the current broadcast mode with a Boolean flag, falling back from NEXT_DATE to DEFAULT
 * when the flag is false.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingBroadcastMode

internal object ChallengesOnboardingViewModelBroadcastMode1: Function2<ChallengesOnboardingBroadcastMode, Boolean, ChallengesOnboardingBroadcastMode> {
    /**
     * takeIf is non-null only for a false flag with NEXT_DATE, so (NEXT_DATE, false) gives
     * DEFAULT, while (NEXT_DATE, true) keeps NEXT_DATE.
     */
    override fun invoke(p1: ChallengesOnboardingBroadcastMode,
                        p2: Boolean): ChallengesOnboardingBroadcastMode =
            p2.takeIf { !p2 && p1 == ChallengesOnboardingBroadcastMode.NEXT_DATE }
                    ?.let { ChallengesOnboardingBroadcastMode.DEFAULT }
                    ?: p1
}
