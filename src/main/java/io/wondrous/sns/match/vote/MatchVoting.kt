/*
 * Sends a like or pass for a match candidate to the repository and reports the outcome through
 * callbacks. The shorter vote overloads supply a null source and an empty non-match callback, then
 * delegate to the full overload. A like counts as a match at once when the candidate is already
 * interested, or later when the server reports a match. A pass, or a like the server does not
 * match, goes to the non-match callback. The returned Completable delivers its result on the
 * Android main thread.
 */
package io.wondrous.sns.match.vote

import io.wondrous.sns.match.data.MatchCandidate
import io.wondrous.sns.match.data.MatchRepository

import javax.inject.Inject

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class MatchVoting @Inject constructor(
    private val repo: MatchRepository
) {

    /**
     * Increments the repository match count before invoking the callback, so the count is already
     * updated when the callback runs.
     */
    private fun onMatch(candidate: MatchCandidate, matchCallback: MatchCallback) {
        repo.incrementMatchCount()
        matchCallback(candidate)
    }

    internal fun vote(
        interaction: MatchInteraction,
        matchCallback: MatchCallback
    ): Completable = vote(
        interaction = interaction,
        source = null,
        matchCallback = matchCallback
    )

    internal fun vote(
        interaction: MatchInteraction,
        source: String?,
        matchCallback: MatchCallback
    ): Completable = vote(
        interaction = interaction,
        source = source,
        matchCallback = matchCallback,
        nonMatchCallback = {}
    )

    internal fun vote(
        interaction: MatchInteraction,
        source: String?,
        matchCallback: MatchCallback,
        nonMatchCallback: NonMatchCallback
    ): Completable = when (interaction) {
        is MatchInteraction.Like -> {
            Observable
                .fromCallable {
                    // If the candidate already likes the user, the match is signalled before the
                    // repository vote is sent, so the callback runs even if that vote later fails.
                    if (interaction.candidate.interested) {
                        onMatch(interaction.candidate, matchCallback)
                    }
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMapSingle {
                    repo.vote(
                        userId = interaction.candidate.userId,
                        interested = true,
                        token = interaction.candidate.token,
                        source = source,
                        addToFavorites = interaction.addToFavorites
                    )
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { result ->
                            if (result.match && !interaction.candidate.interested) {
                                // An interested candidate was already counted above, so this
                                // counts only server-reported matches, which avoids a second
                                // increment and a second callback.
                                onMatch(interaction.candidate, matchCallback)
                            }
                            // Runs for any non-match result. If the candidate was interested and
                            // the server reports no match, both the match callback and this
                            // callback fire.
                            if (!result.match) {
                                nonMatchCallback(interaction)
                            }
                        }
                }
                .ignoreElements()
        }
        is MatchInteraction.Pass -> repo
            .vote(
                userId = interaction.candidate.userId,
                interested = false,
                token = interaction.candidate.token,
                source = source
            )
            .doOnSuccess { nonMatchCallback(interaction) }
            .ignoreElement()
    }
        .observeOn(AndroidSchedulers.mainThread())
}
