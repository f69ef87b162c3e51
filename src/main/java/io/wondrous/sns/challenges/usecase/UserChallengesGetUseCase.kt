/*
 * Exposes the current user's challenges from the repository, with each emitted list re-sorted for
 * display.
 */
package io.wondrous.sns.challenges.usecase

import io.reactivex.Observable
import io.wondrous.sns.data.ChallengesRepository
import io.wondrous.sns.data.challenges.UserChallenge
import io.wondrous.sns.data.challenges.catalog.ChallengeGroup
import io.wondrous.sns.data.challenges.progress.ChallengeStatus

import javax.inject.Inject

class UserChallengesGetUseCase @Inject constructor(
    challengesRepository: ChallengesRepository,
    defaultChallengeGroup: ChallengeGroup
) {

    /**
     * Booleans sort false before true, so completed challenges come first, then within each status
     * those in defaultChallengeGroup. sortedWith is stable, so ties keep the repository order.
     * Example: incomplete-default, completed-other, completed-default becomes completed-default,
     * completed-other, incomplete-default.
     */
    val userChallenges: Observable<List<UserChallenge>> =
        challengesRepository.getUserChallenges("me")
            .map { items ->
                items
                    .sortedWith(
                        compareBy<UserChallenge> { it.status != ChallengeStatus.COMPLETED }
                            .thenBy { it.challenge.group != defaultChallengeGroup }
                    )
            }
}
