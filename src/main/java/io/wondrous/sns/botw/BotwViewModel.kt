package io.wondrous.sns.botw

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsLeaderboardsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.rx.filterValue
import javax.inject.Inject

/**
 * The broadcast screen's view model of the "best of the week" congratulations; it is scoped to the
 * broadcast activity (see LbahModule). A viewer who is among a streamer's top three fans of last week
 * is congratulated once a week per streamer ([BotwModalShowPreference]).
 */
class BotwViewModel @Inject constructor(
    private val profileRepository: SnsProfileRepository,
    private val leaderboardsRepository: SnsLeaderboardsRepository,
    private val configRepository: ConfigRepository,
    private val showPreference: BotwModalShowPreference
) : RxViewModel() {

    private val _showModal = MutableLiveData<LiveDataEvent<BotwModalData>>()
    val showModal: LiveData<LiveDataEvent<BotwModalData>> = _showModal

    private var streamerId: String? = null

    /**
     * The streamer of the broadcast watched; a new streamer whose congratulations are due this week is
     * looked up in last week's leaderboard (when the config has it on), and a rank of the current user
     * there is shown and counted as shown.
     */
    fun setStreamer(streamer: SnsUserDetails) {
        val id = streamer.tmgUserId
        if (id == streamerId) return
        streamerId = id
        if (!showPreference.shouldShow(id)) return
        disposables += configRepository.leaderboardConfig.firstOrError()
            .filter { it.previousWeekTopEnabled }
            .flatMapSingleElement {
                Single.zip(
                    profileRepository.getCurrentProfile().filterValue().firstOrError(),
                    leaderboardsRepository.getLastWeeksFansFor(id).firstOrError()
                ) { profile, fans -> BotwModalData(streamer.fullName, rankOf(profile.tmgUserId, fans), profile.profilePicSquare) }
            }
            .filter { it.viewerBotwRank != BotwRank.NONE }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                showPreference.shown(id)
                _showModal.value = LiveDataEvent(data)
            }, { Log.e(TAG, "Could not read last week's best of $id", it) })
    }

    /** First of the three is GOLD, then SILVER and BRONZE, as the chat ranks senders. */
    private fun rankOf(userId: String, fans: List<SnsTopFansLeaderboardViewer>): BotwRank =
        when (fans.take(3).indexOfFirst { it.userDetails.tmgUserId == userId }) {
            0 -> BotwRank.GOLD
            1 -> BotwRank.SILVER
            2 -> BotwRank.BRONZE
            else -> BotwRank.NONE
        }

    companion object {
        private const val TAG = "BotwViewModel"
    }
}
