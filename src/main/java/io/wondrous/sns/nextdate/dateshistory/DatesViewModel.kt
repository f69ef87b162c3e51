/*
 * Backs a paged list of past dates, exposes flags derived from config, and handles deleting a date
 * and following a user. Pages come from DatesDataSource.Factory, which is built from the
 * repository. A delete removes the matching entry from the factory's cache and invalidates the
 * current data source so the list is rebuilt. Results passed to onFavoriteChange go through a
 * subject into follow requests. Subscriptions held in the disposables mixin are cleared in
 * onCleared.
 */
package io.wondrous.sns.nextdate.dateshistory

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.CachedPaginationViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.nextdate.DatesDataSource
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.util.SingleEventLiveData
import javax.inject.Inject
import sns.mixins.RxDisposables

class DatesViewModel @Inject constructor(
    private val repository: NextDateRepository,
    private val rxTransformer: RxTransformer,
    private val snsProfileRepository: SnsProfileRepository,
    configRepository: ConfigRepository,
    features: SnsFeatures
) : CachedPaginationViewModel<SnsDateData, DatesDataSource.Factory>(DatesDataSource.Factory(repository)),
    RxDisposables by RxDisposables.Mixin() {

    override fun onCleared() {
        clearDisposables()
        super.onCleared()
    }

    private val favoriteChangeSubject = PublishSubject.create<UserProfileResult>()
    /**
     * Results sent before anything subscribes are lost by the PublishSubject, and each subscriber
     * starts its own follow request for each result. Only true results, meaning the user was just
     * followed, get through, so an unfollow emits nothing.
     */
    val userFavorited: Observable<Unit> = favoriteChangeSubject
        .flatMap(::favoriteUser)
        .filter { it }
        .map { }

    /**
     * The flag is true only when the config allows calls, allows outgoing calls and the VIDEO_CALL
     * feature is active.
     */
    val videoCallFeatureEnabled: LiveData<Boolean> = LiveDataUtils.toLiveDataStream(
        configRepository.videoCallingConfig
            .map { config ->
                config.enabled && config.allowOutgoingCalls && features.isActive(SnsFeature.VIDEO_CALL)
            }
            .subscribeOn(Schedulers.io())
    )
    val deleteDateEnabled: LiveData<Boolean> = LiveDataUtils.toLiveDataStream(
        configRepository.nextDateConfig
            .map { dateConfig -> dateConfig.deleteDateEnabled }
            .subscribeOn(Schedulers.io())
    )

    /**
     * The stream is shared so that all subscribers use one upstream subscription. The latest
     * config is replayed to late subscribers while at least one subscriber remains.
     */
    private val liveConfig: Observable<LiveConfig> = configRepository.liveConfig
        .replay(1)
        .refCount()
        .subscribeOn(Schedulers.io())
    val renderConfig: Observable<UserRenderConfig> = liveConfig
        .map {
            UserRenderConfig(
                showGender = it.isGenderDisplayEnabled,
                showLocation = it.isLocationDisplayEnabled,
                showAge = it.isAgeDisplayEnabled,
                hideIfNotEnoughData = it.isHideIfNotEnoughDataEnabled
            )
        }

    private val _deleteDateSuccess = SingleEventLiveData<String>()
    val deleteDateSuccess: LiveData<String> = _deleteDateSuccess
    private val _deleteDateError = SingleEventLiveData<Void>()
    val deleteDateError: LiveData<Void> = _deleteDateError

    fun deleteDate(userId: String) {
        // The success handler edits the local cache with the same id. A failure is reported only
        // as an event on deleteDateError.
        disposables += repository.deleteDate(userId)
            .compose(rxTransformer.completableSchedulers())
            .subscribe(
                { onDeleteSuccess(userId) },
                { _deleteDateError.call() }
            )
    }

    // Toggles the follow state and emits the new state once the request succeeds
    private fun favoriteUser(userProfile: UserProfileResult): Observable<Boolean> {
        // For example, a profile with following = true gives false here, so an unfollow request is
        // sent.
        val shouldFavorite = !userProfile.following
        return snsProfileRepository.follow(
            userProfile.tmgUserId,
            shouldFavorite,
            userProfile.followSource, null
        )
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(Unit))
            .toResult()
            .success()
            .map { shouldFavorite }
    }

    private fun onDeleteSuccess(userId: String) {
        // With no cached list, the method returns early, and neither the success event nor the
        // invalidation happens.
        val dateList = sourceFactory.cache.get() ?: return
        for (i in dateList.indices) {
            val user = dateList[i].userInfo
            if (user.userId == userId) {
                // Only the first match is removed, and the loop stops at once because removing an
                // item shifts the later indices.
                sourceFactory.cache.remove(i)
                _deleteDateSuccess.setValue(user.fullName)
                break
            }
        }
        // Invalidating makes the paged list reload from the changed cache. Nothing happens if no
        // list has been loaded yet.
        data.value?.dataSource?.invalidate()
    }

    fun onFavoriteChange(result: UserProfileResult) {
        favoriteChangeSubject.onNext(result)
    }
}
