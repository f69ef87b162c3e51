package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

/**
 * Accepts only the given step, and only if it has not been passed yet and its value
 * is greater than the value of every step passed so far.
 */
internal class ChallengesOnboardingViewModelFilterAndSave1: Function1<ChallengesOnboardingStep, Boolean> {
    constructor(step: ChallengesOnboardingStep, viewModel: ChallengesOnboardingViewModel) {
        this.`step` = step
        this.`viewModel` = viewModel
    }

    internal val `step`: ChallengesOnboardingStep
    internal val `viewModel`: ChallengesOnboardingViewModel
    override fun invoke(p1: ChallengesOnboardingStep): Boolean {
        val it = p1
        // With nothing passed yet, maxOfOrNull gives null and the value check passes. Otherwise,
        // e.g. passed values 1 and 3 accept only a value of 4 or more.
        return it == step
                && !viewModel.passedOnboardingStepsList.contains(it)
                && (viewModel.passedOnboardingStepsList.maxOfOrNull { passed -> passed.value }
                        ?.let { maxValue -> maxValue < it.value } ?: true)
    }
}
