/*
 * Builds the level-progress screen's state as Rx streams. The levels catalog and the user's level
 * are each fetched on the IO scheduler and wrapped into results. Each is shared with
 * replay(1).refCount(), so every derived stream reuses one subscription and gets the latest value.
 * Derived streams combine the two into per-group display items, rewards for a selected group and
 * text values, while fetch errors and current-group lookup errors are merged into onError. A group
 * passed to onLevelGroupSelected goes through a subject into saved state, which userLevelGroups
 * reads to pick the selected group.
 */
package io.wondrous.sns.levels.progress.common

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import com.selvetor.di.viewmodel.savedState
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelGroup
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.levels.progress.UserLevelGroup
import io.wondrous.sns.levels.progress.UserLevelRewardItem
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class LevelProgressViewModel @Inject constructor(
    @TmgUserId private val userId: String,
    levelsSource: LevelProgressSource
) : ViewModel() {
    companion object {
        private const val TAG = "LevelProgressVM"

        /**
         * Turns each reward group that the level grants for the user's total points into an item
         * holding the group, the level and that point total.
         */
        internal fun getRewardsForUserLevel(
            level: Level,
            currentUserLevel: UserLevel
        ): List<UserLevelRewardItem> {
            return level.rewardsForPoints(currentUserLevel.totalPoints).map { group ->
                UserLevelRewardItem(group, level, currentUserLevel.totalPoints)
            }
        }
    }

    //region Inputs

    private var savedSelectedLevelGroupState by savedState(LevelGroup.NONE)

    /**
     * A PublishSubject keeps no value, so a selection made while nothing subscribes to
     * selectedLevelGroup reaches no one and is not written to saved state.
     */
    private val selectedLevelGroupSubject: PublishSubject<LevelGroup> = PublishSubject.create()

    /**
     * Emits each selected level group and remembers it in the saved state
     */
    private val selectedLevelGroup: Observable<LevelGroup> = selectedLevelGroupSubject
        .hide()
        .doOnNext { savedSelectedLevelGroupState = it }


    //endregion

    //region Internal transformations

    private val catalogObservable = levelsSource.catalog()
        .subscribeOn(Schedulers.io())
        .onErrorResumeNext { e: Throwable ->
            Observable.error(SnsException("Error fetching Levels catalog", e))
        }
        .toResult()
        .replay(1)
        .refCount()

    /**
     * Keeps only successful catalog values; failures leave through catalogObservable.error() into
     * onError, so the combined streams below simply wait.
     */
    private val catalogLiveSuccess = catalogObservable.success()
        .replay(1)
        .refCount()

    /**
     * Keeps the first group seen for each id in catalog order; levels in groups A, A, B yield [A,
     * B].
     */
    private val allStreamerGroupsObservable = catalogLiveSuccess
        .map { catalog ->
            catalog.map { level -> level.group }.distinctBy { group -> group.id }
        }

    /**
     * Uses the same fetch, wrap and share pattern as the catalog, for the user identified by the
     * injected user id.
     */
    private val userLevelResult = levelsSource.userLevel(userId)
        .subscribeOn(Schedulers.io())
        .onErrorResumeNext { e: Throwable ->
            Observable.error(SnsException("Error fetching user level progress data", e))
        }
        .toResult()
        .replay(1)
        .refCount()

    val userLevel = userLevelResult.success()
        .replay(1)
        .refCount()

    /**
     * Emits only once a group has been selected and both fetches have succeeded, concatenating the
     * rewards of that group's levels in catalog order.
     */
    val rewardsForSelectedLevelGroup = Observable.combineLatest(
        selectedLevelGroup,
        userLevel,
        catalogLiveSuccess
    ) { groupToShow, currentUserLevel, catalog ->
        catalog.filter { level -> level.group == groupToShow }
            .flatMap { level ->
                getRewardsForUserLevel(level, currentUserLevel)
            }
    }

    @VisibleForTesting
    val allUserLevelGroups = Observable.combineLatest(
        allStreamerGroupsObservable, userLevel, catalogLiveSuccess
    ) { allGroups, currentUserLevel, catalog ->
        val currentLevel = currentUserLevel.currentLevel

        return@combineLatest allGroups.map { group ->
            val lastLevelInGroup = catalog.last { it.group == group }
            // Example: with 500 total points and a last level needing 400, the group counts as
            // completed and shows that last level's image.
            val userReachedLastLevelInGroup = currentUserLevel.totalPoints >= lastLevelInGroup.pointsRequired

            // The lazy delegate defers this lookup until first use and then caches it for both the
            // image choice and isUnlocked.
            val lowestLevelInGroup by lazy {
                catalog.first { it.group == group }
            }

            val didUserReachLowestLevelInGroup by lazy {
                currentUserLevel.totalPoints >= lowestLevelInGroup.pointsRequired
            }

            // Example: if the lowest level needs 100, the last needs 400 and the user has 250, the
            // middle branch shows the user's current level image.
            val displayImage = when {
                userReachedLastLevelInGroup -> {
                    // User already reached this group
                    lastLevelInGroup.mediumImageUrl
                }
                didUserReachLowestLevelInGroup -> {
                    // User did not reach this group, but reached the lowest level in this group. Display their current medium level image
                    currentUserLevel.currentLevel.mediumImageUrl
                }
                else -> {
                    // User has not reached this group so display the lowest level image
                    lowestLevelInGroup.mediumImageUrl
                }
            }

            // Matching is by id, so only the group holding the user's current level gets its short
            // name; every other group gets null.
            val userDisplayShortName = when (currentLevel.group.id == group.id) {
                true -> {
                    currentLevel.shortName
                }
                false -> {
                    null
                }
            }

            UserLevelGroup(
                levelGroup = group,
                isUnlocked = didUserReachLowestLevelInGroup,
                imageUrlOverride = displayImage,
                userLevelInGroup = userDisplayShortName
            )
        }
    }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Hidden groups are dropped only here; allUserLevelGroups still contains them, so the
     * current-group lookup below also works for a hidden group.
     */
    @VisibleForTesting
    val allVisibleUserLevelGroups: Observable<List<UserLevelGroup>> = allUserLevelGroups
        .map { it.filter { group -> !group.levelGroup.isHidden } }
        .replay(1)
        .refCount()

    /**
     * If no item's group equals the current level's group, first throws, and toResult routes that
     * error into this result, whose errors feed onError.
     */
    private val currentUserLevelGroupResult = Observable.combineLatest(
        userLevel,
        allUserLevelGroups
    ) { level, levelGroups ->
        levelGroups.first { it.levelGroup == level.currentLevel.group }.levelGroup
    }
        .toResult()
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    val currentUserLevelGroup: Observable<LevelGroup> = currentUserLevelGroupResult.success()
        .replay(1)
        .refCount()

    //endregion

    //region Public API

    /**
     * Number of total points user has so far
     */
    val currentPoints = userLevel.map { it.totalPoints }

    val currentLevelTitle = userLevel.map { it.currentLevel.name }

    /**
     * True when the next level's requirement is at or above the total points; 1000 required with
     * 1000 points gives 0 and shows the row.
     */
    val pointsToNextLevelVisibility = userLevel.map {
        it.nextLevel.pointsRequired.minus(it.totalPoints) >= 0
    }

    /**
     * The filter runs before the non-null assertion, so levels without a large image emit nothing
     * instead of failing.
     */
    val currentLevelBadgeUrl = userLevel
        .filter { it.currentLevel.largeImageUrl != null }
        .map { it.currentLevel.largeImageUrl!! }

    /**
     * Number of 'points' till next level, and name of that level
     */
    val pointsToNextLevelPair = userLevel.map { level ->
        level.nextLevel.pointsRequired.minus(level.totalPoints) to level.nextLevel.name
    }

    /**
     * Streams the visible level groups paired with the selected group, falling back to the user's current group
     */
    val userLevelGroups = Observable.combineLatest(
        // pair with users current level group
        currentUserLevelGroup,
        // For the output timeline of level groups
        allVisibleUserLevelGroups
    ) { currentGroup, levelGroups ->
        val selectedLevelGroup = when (savedSelectedLevelGroupState == LevelGroup.NONE) {
            // Without a saved selection, the user's current group is preselected.
            true -> {
                currentGroup
            }
            false -> {
                // A saved group is kept only while it is still among the visible groups; a hidden
                // or vanished group falls back to the current group.
                if (levelGroups.any { it.levelGroup == savedSelectedLevelGroupState }) {
                    savedSelectedLevelGroupState
                } else {
                    currentGroup
                }
            }
        }

        // Saved state is read only when an upstream emits, so a new selection alone does not
        // trigger an emission; equal consecutive pairs are dropped.
        return@combineLatest levelGroups to selectedLevelGroup
    }.distinctUntilChanged()

    /**
     * Streams the name of the selected group when a group is selected
     */
    val selectedLevelGroupRewardsText = selectedLevelGroup.map { it.name }

    //endregion

    //region Errors

    val onError: Observable<Throwable> = Observable.merge(
        catalogObservable.error(),
        userLevelResult.error(),
        currentUserLevelGroupResult.error()
    )

    //endregion

    fun onLevelGroupSelected(levelGroup: LevelGroup) {
        // Saved state is updated only as active subscribers of selectedLevelGroup receive this
        // value.
        selectedLevelGroupSubject.onNext(levelGroup)
    }
}
