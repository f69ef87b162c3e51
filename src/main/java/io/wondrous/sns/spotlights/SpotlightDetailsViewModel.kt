/*
 * Backs a paginated list of spotlight detail items, loaded through the data source factory in
 * pages of 30, and exposes display and navigation streams around it. Spotlight config from the
 * live config stream feeds the highlight timer and the info link, and factory.spotlightDetails
 * drives rank-based visibility. The UI pushes user actions through the three open functions at the
 * bottom into private subjects. Those subjects are switchMapped into navigation events or follow
 * requests, so nothing happens unless the matching stream is observed.
 */
package io.wondrous.sns.spotlights

import androidx.lifecycle.map
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.emit
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.spotlight.SpotlightDetailsItem
import io.wondrous.sns.data.model.spotlight.SpotlightsDetailsDataSource
import io.wondrous.sns.profileresult.UserProfileResult
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import sns.option.toOption

open class SpotlightDetailsViewModel @Inject constructor(
    @Named("userId") streamerId: String,
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository,
    factory: SpotlightsDetailsDataSource.Factory
) : PaginationViewModel<SpotlightDetailsItem, SpotlightsDetailsDataSource.Factory>(
    factory,
    PAGE_SIZE,
    PAGE_SIZE,
    15) {

    companion object {
        private const val PAGE_SIZE = 30
    }

    /**
     * replay(1).refCount() lets highlightRemainingTime and infoLink share one config subscription,
     * and late subscribers get the latest value at once. The upstream is disposed when the last
     * subscriber leaves.
     */
    private val spotlightConfig = configRepository.liveConfig
        .map { it.spotlightConfig }
        .replay(1)
        .refCount()
    open val highlightRemainingTime = spotlightConfig
        .map { it.highlightRemainingTimeSeconds }
    val spotlightsDetails = factory.spotlightDetails
    /**
     * Shown only below second place: rank 3 shows both rows, rank 2 shows only the next-rank row,
     * and rank 1 shows neither.
     */
    open val pointsTillFirstRankVisible = spotlightsDetails
        .map { it.rank > 2 }
    open val pointsTillNextRankVisible = spotlightsDetails
        .map { it.rank > 1 }
    open val dismiss = contentState.map { it == ContentState.ERROR }
    private val itemClicked = PublishSubject.create<SpotlightDetailsItem>()
    /**
     * Clicks are mapped only after the current user id has arrived, and PublishSubject keeps no
     * clicks from before that. The second flag means the viewer is the streamer, and the third
     * means the viewer clicked their own entry.
     */
    open val navigateToProfile = profileRepository.currentUserId().subscribeOn(Schedulers.io())
        .switchMap { currentUserId ->
            itemClicked
                .map { detailsItem ->
                    MiniProfileParams(
                        detailsItem.userId,
                        streamerId == currentUserId,
                        currentUserId == detailsItem.userId
                    )
                }
        }
    private val infoSubject = PublishSubject.create<Unit>()
    open val infoLink = spotlightConfig
        .map { it.infoUrl.toOption() }
        .replay(1)
        .refCount()
    /**
     * throttleFirst passes the first tap in each 500 ms window and drops the rest. A new link
     * replaces the previous inner subscription.
     */
    open val navigateToInfo = infoLink.defined()
        .switchMap { link ->
            infoSubject
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { link }
        }

    private val favoriteChangeSubject = PublishSubject.create<UserProfileResult>()
    /**
     * Each change asks for the opposite of result.following, so a followed user is unfollowed.
     * Success emits Unit, while errors end that inner stream silently. A newer change disposes any
     * follow call still in flight.
     */
    open val userFavorited = favoriteChangeSubject
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .switchMap { result ->
            profileRepository
                .follow(
                    result.tmgUserId,
                    !result.following,
                    "miniprofile_via_spotlight_details",
                    null
                )
                .subscribeOn(Schedulers.io())
                .andThen(Observable.just(Unit))
                .onErrorResumeNext(Observable.empty<Unit>())
        }

    /**
     * Has no effect unless userFavorited is being observed.
     */
    open fun onFavoriteChange(result: UserProfileResult) = favoriteChangeSubject.onNext(result)
    open fun onInfoButtonClick() = infoSubject.emit()
    open fun onItemClicked(item: SpotlightDetailsItem) = itemClicked.onNext(item)
}
