/*
 * Exposes the scheduled-shows screen state as Rx streams on top of a paginated list whose pages
 * come from ScheduledShowsDataSource.Factory. All config-derived values read one shared, replayed
 * config stream. The current show type starts as the first menu entry and then follows user
 * selections, while click handlers push into subjects that the view observes.
 */
package io.wondrous.sns.scheduledshows

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ScheduledShowsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.ScheduledShowsConfig
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow

import javax.inject.Inject

class ScheduledShowsViewModel @Inject constructor(
    configRepository: ConfigRepository,
    scheduledShowsRepository: ScheduledShowsRepository,
    profileRepository: SnsProfileRepository
) : PaginationViewModel<ScheduledShow, ScheduledShowsDataSource.Factory>(
    ScheduledShowsDataSource.Factory(scheduledShowsRepository)
) {
    val currentUserId: Observable<String> = profileRepository.currentUserId().subscribeOn(Schedulers.io())

    /**
     * replay(1).refCount() lets the three derived streams share one upstream config subscription
     * and hands the latest config to late subscribers; the upstream is disposed once every
     * subscriber has gone.
     */
    private val scheduledShowsConfig: Observable<ScheduledShowsConfig> = configRepository.liveConfig
        .map { config -> config.scheduledShowsConfig }
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    val descriptionLinesCount: Observable<Int> = scheduledShowsConfig.map { config -> config.descriptionLinesCountMax }

    val createScheduledShowEnabled: Observable<Boolean> = scheduledShowsConfig.map { config -> config.createFromShowsTabEnabled }

    private val typeSelected = PublishSubject.create<String>()

    val menuOrder: Observable<List<String>> = scheduledShowsConfig.map { it.menuOrder }.replay(1).refCount()

    /**
     * Example: a menu order of ["live", "upcoming"] emits "live", and a later
     * onTypeSelected("upcoming") emits "upcoming". An empty menu order emits nothing until a
     * selection arrives. cache() replays every past value to each new subscriber, so the last
     * replayed value is the current one.
     */
    val currentType: Observable<String> = menuOrder.filter { it.isNotEmpty() }.map { it[0] }.mergeWith(typeSelected).cache()

    val showClicked = PublishSubject.create<ScheduledShow>()
    private val editClicked = PublishSubject.create<ScheduledShow>()
    /**
     * hide() lets observers receive edit clicks without being able to push into the subject.
     */
    val openCreateScheduledShowScreen: Observable<ScheduledShow> = editClicked.hide()

    fun onEditClicked(show: ScheduledShow) {
        editClicked.onNext(show)
    }

    fun onShowClicked(show: ScheduledShow) {
        showClicked.onNext(show)
    }

    fun onTypeSelected(type: String) {
        typeSelected.onNext(type)
    }
}
