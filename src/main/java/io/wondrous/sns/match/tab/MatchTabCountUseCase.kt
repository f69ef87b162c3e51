package io.wondrous.sns.match.tab

import io.reactivex.Flowable

import io.wondrous.sns.match.data.MatchRepository

import javax.inject.Inject

/**
 * The count shown on the match tab's badge: the viewer's new matches and pending likes.
 */
class MatchTabCountUseCase @Inject constructor(
    private val repo: MatchRepository
) {

    operator fun invoke(): Flowable<Int> = repo.counts()
        .map { it.newMatches + it.pendingLikes }
        .distinctUntilChanged()
}
