/*
 * Counts a user's challenges that are new or whose status changed since they were last viewed,
 * ignoring the onboarding challenge. newUserChallengesQuantity zips the challenge list with a
 * preference built for the current user id, so their emissions are paired one to one.
 */
package io.wondrous.sns.challenges.usecase

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.wondrous.sns.challenges.usecase.preference.ChallengesPreviouslyViewedPreference
import io.wondrous.sns.data.ChallengesRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.challenges.UserChallenge
import javax.inject.Inject

class ChallengesGetUseCase @Inject constructor(
        private val challengesRepository: ChallengesRepository,
        profileRepository: SnsProfileRepository,
        preferences: SharedPreferences
) {

    internal val previouslyViewedChallengesPreference =
            profileRepository.currentUserId().map { ChallengesPreviouslyViewedPreference(preferences, it) }

    val newUserChallengesQuantity = Observable.zip(
            userChallenges(),
            previouslyViewedChallengesPreference,
            BiFunction<List<UserChallenge>, ChallengesPreviouslyViewedPreference, Int> { userChallenges, pref ->
                val onboardingUserChallenge = userChallenges.firstOrNull { it.challenge.isIntendedForOnboarding }
                // Only the first onboarding challenge is removed, because list minus drops a
                // single equal element.
                val ids = (if (onboardingUserChallenge != null) {
                    userChallenges - onboardingUserChallenge
                } else {
                    userChallenges
                }).map { it.id to it.status }
                // An id-status pair counts unless it is stored with the same status. For example,
                // stored {a=DONE} and current {a=NEW, b=NEW} give 2.
                ids.toMap().entries.minus(pref.get().entries).count()
            }
    )

    fun userChallenges(userId: String = "me") = challengesRepository.getUserChallenges(userId)
}
