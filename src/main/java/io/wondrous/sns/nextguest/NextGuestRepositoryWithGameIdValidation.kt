/*
 * Wraps another NextGuestRepository and passes every call through to it, except for four overrides
 * that share one remembered game id. gameStatus and featureStatus set that id from each result, or
 * clear it when the result is empty. nextGuestMessages also sets the id when a started message
 * arrives, and clears it on an ended message or on cancel. Both message streams then drop any
 * message whose game id differs from the remembered one.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.NextGuestRepository
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestEndedMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestRealtimeMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestStartedMessage
import sns.option.Option
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

/**
 * [NextGuestRepository] that remembers the id of the current next guest game and lets through
 * only the realtime messages of that game in [nextGuestMessages] and [nextGuestPrivateMessages].
 */
class NextGuestRepositoryWithGameIdValidation @Inject constructor(
        private val repository: NextGuestRepository
): NextGuestRepository by repository {
    /**
     * Starts as null, so both message filters reject messages with a non-null game id until
     * something sets it.
     */
    private val currentGameId = AtomicReference<String?>()

    override fun nextGuestMessages(broadcastId: String): Flowable<NextGuestRealtimeMessage> =
            repository.nextGuestMessages(broadcastId)
                    .doOnNext {
                        // Set before the filter so a started message passes its own check: if game
                        // "a" is current and game "b" starts, the id switches to "b" and that
                        // message gets through.
                        if (it is NextGuestStartedMessage) {
                            currentGameId.set(it.gameId)
                        }
                    }
                    .filter { it.gameId == currentGameId.get() }
                    .doOnNext {
                        // Cleared after the filter, so the ended message itself still reaches
                        // subscribers and later messages of that game are dropped.
                        if (it is NextGuestEndedMessage) {
                            currentGameId.set(null)
                        }
                    }
                    .doOnCancel { currentGameId.set(null) }

    /**
     * This stream never updates the id, so its messages pass only once another override has stored
     * a matching game id.
     */
    override fun nextGuestPrivateMessages(broadcastId: String): Flowable<NextGuestRealtimeMessage> =
            repository.nextGuestPrivateMessages(broadcastId)
                    .filter { it.gameId == currentGameId.get() }

    override fun gameStatus(broadcastId: String, userId: String): Single<Option<SnsNextGuestFeature>> =
        repository.gameStatus(broadcastId, userId)
                .doOnSuccess {
                    // An empty result clears the id, which blocks messages on both streams until a
                    // game is known again.
                    if (it.isDefined()) {
                        currentGameId.set(it.get().gameData.gameId)
                    } else {
                        currentGameId.set(null)
                    }
                }

    override fun featureStatus(broadcastId: String): Observable<Option<SnsNextGuestFeature>> =
            repository.featureStatus(broadcastId)
                    .doOnNext {
                        // Runs on every emission, so each new feature status replaces the
                        // remembered id.
                        if (it.isDefined()) {
                            currentGameId.set(it.get().gameData.gameId)
                        } else {
                            currentGameId.set(null)
                        }
                    }
    // Other methods are delegated to [repository]
}
