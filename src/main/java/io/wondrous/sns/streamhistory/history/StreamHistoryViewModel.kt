/*
 * Backs the stream history screen by exposing the paged history data and its load states from the
 * injected paged-content use case, and by forwarding refresh and retry to that use case. A follow
 * change is sent to the profile repository on the io scheduler. A tap on a top gifter runs a chain
 * that fetches the gifter's mini profile and loads its user details. The chain then reads the
 * cross-network config and posts the details to one of two event fields on the main thread.
 */
package io.wondrous.sns.streamhistory.history

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.RxPagedContentUseCase
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.streamhistory.StreamHistoryDataSource
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ErrorConsumers
import androidx.lifecycle.MutableLiveData
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

open class StreamHistoryViewModel @Inject constructor(
    private val snsProfileRepository: SnsProfileRepository,
    private val configRepository: ConfigRepository,
    private val profileRepository: ProfileRepository,
    private val rxPagedContentUseCase: RxPagedContentUseCase<SnsStreamHistoryData, StreamHistoryDataSource.Factory>
) : RxViewModel() {

    /**
     * A successful showProfile call posts to exactly one of this field and showMiniProfile,
     * depending on the config check.
     */
    open val showHostAppProfile = MutableLiveData<LiveDataEvent<SnsUserDetails>>()
    open val showMiniProfile = MutableLiveData<LiveDataEvent<SnsUserDetails>>()
    /**
     * Only the initial state is converted to LiveData here; the page-load state and the data are
     * exposed as the use case provides them.
     */
    open val initialContentState = LiveDataUtils.toLiveDataStream(rxPagedContentUseCase.initialContentState)
    open val pageLoadContentState = rxPagedContentUseCase.pageLoadContentState
    open val data = rxPagedContentUseCase.data

    private val startBroadcastingSubject = PublishSubject.create<Unit>()
    open val startBroadcasting = startBroadcastingSubject.hide()

    private val favoriteChange = PublishSubject.create<Any>()

    open fun onFavoriteChange(result: UserProfileResult) {
        // Sends the inverse of result.following, so a followed user is unfollowed and an
        // unfollowed one is followed; errors are ignored.
        snsProfileRepository.follow(result.tmgUserId, !result.following, result.followSource, null)
                .subscribeOn(Schedulers.io())
                .subscribe(ErrorConsumers.ignore())
    }

    open fun onRefresh() {
        rxPagedContentUseCase.onRefresh()
    }

    open fun onRetry() {
        rxPagedContentUseCase.onRetry()
    }

    open fun showProfile(gifter: SnsHistoryTopGifter) {
        // The lookups and the config read run on the io scheduler and the outcome arrives on the
        // main thread; an error anywhere in the chain posts nothing.
        disposables += Single.just(gifter.userId)
            .flatMap { profileRepository.getMiniProfileFromNetworkUserId(it, null)}
            .flatMap { it.userDetails?.fetchIfNeeded() }
            .flatMap { details ->
                configRepository.crossNetworkCompatibilityConfig
                    .map { it.shouldHostAppDisplayProfile(details.socialNetwork.name()) }
                    .firstOrError()
                    // Fall back to the host app profile when the config can't be read
                    .onErrorReturnItem(true)
                    .map { details to it }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (details, showHostApp) ->
                if (showHostApp) {
                    showHostAppProfile.postValue(LiveDataEvent(details))
                } else {
                    showMiniProfile.postValue(LiveDataEvent(details))
                }
            }, { })
    }
}
