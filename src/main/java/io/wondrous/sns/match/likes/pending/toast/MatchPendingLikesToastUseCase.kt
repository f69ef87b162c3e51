package io.wondrous.sns.match.likes.pending.toast

import android.content.Context

import io.reactivex.Observable

import io.wondrous.sns.match.data.MatchRepository

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import sns.match.R

/**
 * The toasts of the viewer's pending likes ("3 people liked you"): when the config enables them,
 * one for each new count of pending likes, [showDelay][io.wondrous.sns.match.data.MatchPendingLikesToastConfig.showDelay]
 * seconds after the count changed.
 */
class MatchPendingLikesToastUseCase @Inject constructor(
    private val context: Context,
    private val repo: MatchRepository
) {

    fun toasts(): Observable<String> = repo.getMatchConfig()
        .take(1)
        .map { it.likes.pendingLikes.toast }
        .filter { it.isEnabled }
        .switchMap { config ->
            repo.counts()
                .toObservable()
                .map { it.pendingLikes }
                .filter { it > 0 }
                .distinctUntilChanged()
                .delay(config.showDelay.toLong(), TimeUnit.SECONDS)
                .map { count ->
                    context.resources.getQuantityString(R.plurals.sns_match_pending_likes_message, count, count)
                }
        }
}
