/*
 * Builds the reactive state for a leaderboard screen: which spinner entries exist, which one is
 * selected, which time slice is active, whether the weekly reset banner shows, and the self-user
 * card. Global entries come from the leaderboard config. Current and recent contests are added
 * only when the contests config and the feature flag both allow them. Config streams are replayed
 * so each chain holds one upstream subscription while observed. The view pushes choices through
 * typeSelected, sliceSelected and selfUser into BehaviorSubjects, which combineLatest chains merge
 * with defaults.
 */
package io.wondrous.sns.leaderboard.main

import androidx.lifecycle.ViewModel
import com.jakewharton.rx.replayingShare
import com.meetme.util.time.DayOfWeek
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.SingleSelectItems
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.contests.SnsContest
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.leaderboard.getId
import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.LeaderboardSpinnerItem
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.current
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.leaderboard.id
import io.wondrous.sns.leaderboard.isItem
import io.wondrous.sns.leaderboard.recent
import sns.core.R
import sns.option.Option
import sns.option.firstOption
import sns.option.toOption
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.util.SnsClock
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import javax.inject.Inject

class LeaderboardMainViewModel @Inject constructor(
    private val args: LeaderboardMainFragmentArgs,
    configRepository: ConfigRepository,
    contestsRepository: ContestsRepository,
    private val profileRepository: SnsProfileRepository,
    snsFeatures: SnsFeatures,
    snsClock: SnsClock
) : ViewModel() {
    /**
     * Starts empty so combineLatest in availableTypes can emit before the user picks anything;
     * both typeSelected and the contest chain write here.
     */
    private val userSelectedType = BehaviorSubject.createDefault<Option<LeaderboardSpinnerItem>>(Option.empty())

    /**
     * replayingShare keeps one upstream subscription and replays the latest config to late
     * subscribers, since many streams below derive from it.
     */
    private val config = configRepository.leaderboardConfig
            .subscribeOn(Schedulers.io())
            .replayingShare()

    private val contestConfig = configRepository.contestsConfig
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

    /**
     * Contests need both the remote config flag and the local feature flag; if either is false,
     * contests becomes a single empty list and no contest groups appear.
     */
    private val contestsEnabled = contestConfig
            .map { it.enabled && snsFeatures.isActive(SnsFeature.CONTESTS) }
            .observeOn(Schedulers.io())

    private val contests =
            contestsEnabled.flatMap { enabled ->
                if (enabled) {
                    contestsRepository.getContests()
                } else {
                    Observable.just(emptyList<SnsContest>())
                }
            }.map {
                it.map { contest -> LeaderboardSpinnerItem.Contest(contest, args.isBannerClickedByViewer) }
            }

    private val contestLeaderboards =
            contests
                    .map {
                        // Side effect inside map: when the argument is set, each contest emission
                        // replaces the type selection with the first current contest, or with
                        // empty if there is none, letting selectAvailableTypes fall back to the
                        // default.
                        val current = it.current(snsClock)
                        if (args.isDefaultActiveContestEnabled) {
                            userSelectedType.onNext(current.firstOption())
                        }
                        // Current then recent, each headed only when non-empty, and empty groups
                        // are dropped next; no current and two recent contests gives one group
                        // [Header, c1, c2].
                        listOf(
                                current.addHeaderIfNotEmpty(R.string.sns_leaderboard_type_current_contests_name),
                                it.recent(snsClock).addHeaderIfNotEmpty(R.string.sns_leaderboard_type_recent_contests_name)
                        )
                    }
                    .map { it.filter(List<LeaderboardSpinnerItem>::isNotEmpty) }
                    .onErrorReturnItem(listOf())
                    .subscribeOn(Schedulers.io())

    private val globalLeaderboardItems = config
            .map {
                mutableListOf<LeaderboardSpinnerItem>()
                        .apply {
                            // TOP_DIAMONDS is always first when global leaderboards are enabled;
                            // the other two depend on their own flags, and none appear when global
                            // is disabled.
                            if (it.globalLeaderboardEnabled) {
                                add(LeaderboardSpinnerItem.TOP_DIAMONDS)
                                if (it.mostPopularEnabled) add(LeaderboardSpinnerItem.MOST_POPULAR)
                                if (it.battleWinsEnabled) add(LeaderboardSpinnerItem.BATTLE_WINS)
                            }
                        }
            }

    private val globalLeaderboards = globalLeaderboardItems
            .map { listOf(it.addHeaderIfNotEmpty(R.string.sns_leaderboard_type_gloabl_name)) }

    private val filteredTypes: Observable<List<List<LeaderboardSpinnerItem>>> = when (args.filterLeaderboard) {
        // combineLatest waits until both the global and the contest side have emitted once before
        // the spinner receives anything.
        LeaderboardTypeToShow.ALL -> Observable.combineLatest(globalLeaderboards, contestLeaderboards, { global, types -> global + types })
        LeaderboardTypeToShow.CONTEST -> contestLeaderboards
        LeaderboardTypeToShow.GLOBAL -> globalLeaderboards
    }

    // A single group is shown without its header; several groups are padded with empty views
    private val availableTypeItems = filteredTypes
            .map { items ->
                if (items.size == 1) {
                    items[0].filter { it !is LeaderboardSpinnerItem.Header }
                } else {
                    // Two groups [H1, a, b] and [H2, c] become [EmptyView, H1, a, b, H2, c,
                    // EmptyView]; zero groups also take this branch and stay empty.
                    items.flatMap { it.asIterable() }
                            .toMutableList()
                            .apply {
                                if (isNotEmpty()) {
                                    add(0, LeaderboardSpinnerItem.EmptyView)
                                    add(size, LeaderboardSpinnerItem.EmptyView)
                                }
                            }
                }
            }

    /**
     * Slice strings that LeaderboardSlice.from does not recognize map to null and are dropped.
     */
    val availableSlices = config
            .map { it.timeSlices.mapNotNull { slice -> LeaderboardSlice.from(slice) } }

    val locationLabelEnabled = config
            .map { it.isLocationDisplayEnabled }

    /**
     * take(1) keeps later config updates from resetting the slice; an unrecognized configured
     * default falls back to TODAY.
     */
    private val defaultSlice = config
            .map { LeaderboardSlice.from(it.defaultTimeSlice) ?: LeaderboardSlice.TODAY }
            .take(1)

    private val userSelectedSlice = BehaviorSubject.create<LeaderboardSlice>()

    /**
     * concat subscribes to userSelectedSlice only after the default completes; a slice chosen
     * earlier is still delivered, since the BehaviorSubject keeps its latest value.
     */
    val selectedSlice = Observable.concat(defaultSlice, userSelectedSlice)
            .replay(1)
            .refCount()

    /**
     * A null default leaderboard yields an empty Option, so selection falls back to the first
     * selectable entry.
     */
    private val defaultTypeId = Observable.just(args.defaultLeaderboard?.getId().toOption())

    private val availableTypes: Observable<SingleSelectItems<LeaderboardSpinnerItem?>> =
            Observable
                    .combineLatest(
                            availableTypeItems,
                            defaultTypeId,
                            userSelectedType,
                            this::selectAvailableTypes
                    )
                    .replay(1)
                    .refCount()

    /**
     * Emits only when the entry list changes, so a new selection alone does not rebind the spinner
     * items.
     */
    val spinnerTypeItems = availableTypes
            .distinctUntilChanged { t1, t2 -> t1.items == t2.items }

    val selectedType = availableTypes
            .map { it.selected.toOption() }
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    /**
     * Slices show only for a Global entry; a contest or no selection hides them, as does an empty
     * slice list.
     */
    val showSlices = Observable.combineLatest(selectedType, availableSlices, { type, slices ->
        val selected = type.orNull()
        slices.isNotEmpty() && selected is LeaderboardSpinnerItem.Global
    })

    // Prefers the user's choice, then the default type id, then the first selectable item
    private fun selectAvailableTypes(types: List<LeaderboardSpinnerItem>, defaultType: Option<String>, selectedType: Option<LeaderboardSpinnerItem>): SingleSelectItems<LeaderboardSpinnerItem?> {
        val userSelected = selectedType.orNull()
        // The user's choice is kept only while it is still in the list; if a contest drops out,
        // selection falls back.
        return if (userSelected != null && types.contains(userSelected)) {
            SingleSelectItems(types, selected = userSelected)
        } else {
            val selected = defaultType.orNull()
                    ?.let { default -> types.firstOrNull { it.id() == default } }
                    ?: types.firstOrNull(LeaderboardSpinnerItem::isItem)
            SingleSelectItems(types, selected)
        }
    }

    /**
     * No initial value, so subscribers see nothing until selfUser() is first called.
     */
    private val selfUserSubject = BehaviorSubject.create<LeaderCardState>()
    val selfUser = selfUserSubject.hide()
            .replay(1)
            .refCount()

    /**
     * Only the first config counts; a disabled flag or missing day completes empty, and
     * defaultIfEmpty below turns that into Hide.
     */
    private val shouldShowWeeklyResetAnnouncement = config
            .take(1)
            .filter { it.showWeeklyResetAnnouncement && it.weeklyResetDayOfWeek != null }
            .map { it.weeklyResetDayOfWeek!! }

    private val weeklyResetAnnouncement = shouldShowWeeklyResetAnnouncement
            .map { ResetAnnouncementState.Show(it) as ResetAnnouncementState }
            .defaultIfEmpty(ResetAnnouncementState.Hide)

    /**
     * switchMap drops the previous inner stream on each slice change; only THIS_WEEK can show the
     * banner.
     */
    private val showAnnouncementForSlice = selectedSlice.switchMap { selectedSlice ->
        if (selectedSlice == LeaderboardSlice.THIS_WEEK) {
            weeklyResetAnnouncement
        } else {
            Observable.just<ResetAnnouncementState>(ResetAnnouncementState.Hide)
        }
    }
            .distinctUntilChanged()

    /**
     * The banner needs both a Global type and the THIS_WEEK slice; distinctUntilChanged below
     * suppresses repeated Hide when switching between non-global entries.
     */
    private val showResetAnnouncementForType = selectedType.switchMap {
        if (it.orNull() is LeaderboardSpinnerItem.Global) {
            showAnnouncementForSlice
        } else {
            Observable.just<ResetAnnouncementState>(ResetAnnouncementState.Hide)
        }
    }

    val showResetAnnouncement: Observable<ResetAnnouncementState> = showResetAnnouncementForType
            .distinctUntilChanged()

    val showLocationLabelConfig = config
            .map { it.isLocationDisplayEnabled }

    /**
     * Returns a new list with the header at index 0 and leaves the receiver unchanged; an empty
     * list stays headerless, so empty groups can be filtered out.
     */
    private fun List<LeaderboardSpinnerItem>.addHeaderIfNotEmpty(headerResId: Int) =
            if (isEmpty()) {
                this
            } else {
                toMutableList()
                        .apply { add(0, LeaderboardSpinnerItem.Header(headerResId)) }
            }

    fun selfUser(item: LeaderboardItem.Item?, type: LeaderboardType) {
        if (item == null) {
            selfUserSubject.onNext(LeaderCardState.Hide)
        } else {
            selfUserSubject.onNext(LeaderCardState.Show(item, type))
        }
    }

    fun sliceSelected(slice: LeaderboardSlice) {
        userSelectedSlice.onNext(slice)
    }

    /**
     * Requests the opposite of the current follow state; nothing runs until the caller subscribes,
     * and results arrive on the main thread.
     */
    fun toggleFollow(@TmgUserId tmgUserId: String, isCurrentFollowing: Boolean, followSource: String?) =
            profileRepository.follow(tmgUserId, !isCurrentFollowing, followSource, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    fun typeSelected(type: LeaderboardSpinnerItem) {
        userSelectedType.onNext(type.toOption())
    }

    /**
     * selfUser emits Hide for a null item and Show with the item and leaderboard type otherwise.
     */
    sealed class LeaderCardState {
        object Hide : LeaderCardState()
        data class Show(val item: LeaderboardItem.Item, val type: LeaderboardType) : LeaderCardState()
    }

    sealed class ResetAnnouncementState {
        object Hide : ResetAnnouncementState()
        data class Show(val dayOfWeek: DayOfWeek) : ResetAnnouncementState()
    }
}
