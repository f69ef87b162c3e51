/*
 * Sends one skip request per forfeitBattle call on the io scheduler and publishes the outcome on
 * the main thread into exactly one of three LiveData streams: the skips left, the daily maximum
 * once it is reached, or any other error. setBattleId has to be called before forfeitBattle.
 */
package io.wondrous.sns.battles.skip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.exception.battles.BattleSkipException
import javax.inject.Inject

/**
 * Skips (forfeits) the current battle for the streamer, and tells the result: the skips left, that
 * the day's skips are used up, or another failure.
 */
class BattlesSkipViewModel @Inject constructor(
    private val battlesRepository: BattlesRepository
) : RxViewModel() {

    private val remainingSkips = MutableLiveData<SkippedData>()
    private val skipsExceeded = MutableLiveData<Int>()
    private val exception = MutableLiveData<Throwable>()

    private var battleId: String? = null

    fun setBattleId(battleId: String) {
        this.battleId = battleId
    }

    fun getRemainingSkips(): LiveData<SkippedData> = remainingSkips

    /**
     * The number of skips a day allows, once they are all used.
     */
    fun getSkipsExceeded(): LiveData<Int> = skipsExceeded

    fun getException(): LiveData<Throwable> = exception

    fun forfeitBattle() {
        // Throws IllegalStateException when no battle id was set, before any request is made.
        val battleId = checkNotNull(battleId) { "setBattleId must be called before forfeitBattle" }
        disposables += battlesRepository.skipBattle(battleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val reason = response.reason
                // A non-null reason means skips are unlimited and the count is ignored; otherwise
                // the count is reported, so a count of 2 becomes RemainingSkips(2).
                remainingSkips.value = if (reason != null) {
                    SkippedData.Unlimited(reason)
                } else {
                    SkippedData.RemainingSkips(response.count)
                }
            }, { error ->
                if (error is BattleSkipException) {
                    // A BattleSkipException carries the day's limit, which goes to skipsExceeded
                    // instead of the general error stream.
                    skipsExceeded.value = error.maxSkipsPerDay
                } else {
                    exception.value = error
                }
            })
    }
}
