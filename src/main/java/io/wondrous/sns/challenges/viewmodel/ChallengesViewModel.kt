/*
 * Tracks one live challenge for a broadcast and lets it be ended. subscribeToChallengesMetadata
 * looks up the broadcaster's user id and starts a user-event stream. Each event replaces the
 * challenge held in challengeRealtime. setChallenge can also replace it directly, keeping the
 * progress already seen. endChallenge reports the outcome of the end request through
 * challengeCanceled.
 */
package io.wondrous.sns.challenges.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ChallengesRepository
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.challenges.Challenge
import io.wondrous.sns.data.rx.RxTransformer

import javax.inject.Inject

class ChallengesViewModel @Inject constructor(
    private val challengesRepository: ChallengesRepository,
    private val rxTransformer: RxTransformer,
    private val appSpecifics: SnsAppSpecifics
) : RxViewModel() {

    private val _challengeCanceled = MutableLiveData<Boolean>()
    val challengeCanceled = _challengeCanceled as LiveData<Boolean>

    private val _challengeRealtime = MutableLiveData<Challenge>()
    val challengeRealtime = _challengeRealtime as LiveData<Challenge>

    fun endChallenge(challengeId: String) {
        // retry(3) resubscribes after at most three failures, so up to four attempts are made
        // before challengeCanceled becomes false.
        addDisposable(challengesRepository
            .endChallenge(challengeId)
            .retry(3)
            .compose(rxTransformer.completableSchedulers())
            .subscribe({
                _challengeCanceled.value = true
                if (appSpecifics.isDebugging) {
                    Log.d(TAG, "Success when ending challenge")
                }
            }, { throwable ->
                _challengeCanceled.value = false
                if (appSpecifics.isDebugging) {
                    Log.d(TAG, "Error when ending challenge $throwable")
                }
            })
        )
    }


    /**
     * Copies amountReached from the challenge already held onto the incoming one, mutating the
     * argument, so a replacement does not reset progress. A null argument clears the value.
     */
    fun setChallenge(challenge: Challenge?) {
        val current = _challengeRealtime.value
        current?.let {
            challenge?.amountReached = it.amountReached
        }
        _challengeRealtime.value = challenge
    }

    fun subscribeToChallenges(id: String) {
        // Each call adds a separate subscription. Calling it twice leaves both streams writing to
        // challengeRealtime.
        addDisposable(
            challengesRepository.getUserEvents(id)
                // Always resubscribe to the user events after an error
                .retry(Predicate { throwable: Throwable ->
                    if (appSpecifics.isDebugging) {
                        Log.e(TAG, "Challenges events error", throwable)
                    }
                    true
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Unlike setChallenge, an event overwrites the whole challenge, including
                    // amountReached, with the server's value.
                    _challengeRealtime.value = it.challenge
                }, {
                    if (appSpecifics.isDebugging) {
                        Log.e(TAG, "Error found with challenges metadata", it)
                    }
                })
        )
    }

    fun subscribeToChallengesMetadata(broadcast: SnsVideo?) {
        // Nothing is subscribed if the broadcast, its user details or the user id is null.
        broadcast?.userDetails?.tmgUserId?.let {
            subscribeToChallenges(it)
        }
    }

    companion object {
        private const val TAG = "ChallengesViewModel"
    }
}
