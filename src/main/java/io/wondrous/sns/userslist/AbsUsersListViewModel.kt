/*
 * Drives a paged, searchable users list with a multi-select action mode. The init block builds a
 * PagedList from the data source factory and hooks into the factory's initial-load and page-load
 * callbacks. It then merges the initial-load state and the current list into one content state.
 * Clicks and long clicks flip each item's isSelected flag through toggleUserSelection, which keeps
 * the selected count and the select-all and none-selected flags in step. Subclasses implement
 * performActionOnUsers and undoAction and report back through onActionSuccess, onActionFail or
 * onUndoUsersActionFail; the failure paths store a closure that onRetryClicked replays.
 */
package io.wondrous.sns.userslist

import android.util.Log
import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.NetworkState
import io.wondrous.sns.Retryable
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.userslist.AbsUserListItem
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.util.extensions.isNetworkException
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

abstract class AbsUsersListViewModel<U : AbsUserListItem>(
    private val appSpecifics: SnsAppSpecifics,
    configRepository: ConfigRepository,
    factory: AbsUsersListDataSource.Factory<U>
) : RxViewModel() {

    companion object {
        private const val TAG = "AbsUsersListViewModel"
        private const val PAGE_SIZE = 20
    }

    /**
     * Holds the last failed action or undo as a closure; each stored closure sets this back to
     * null before re-running, so one failure is retried at most once unless it fails again.
     */
    private var lastFailedRequest: (() -> Unit)? = null

    /**
     * replay(1).refCount() shares one upstream subscription among all subscribers and hands the
     * latest config to late ones; the upstream is subscribed on the io scheduler.
     */
    private val liveConfig = configRepository.liveConfig.subscribeOn(Schedulers.io()).replay(1).refCount()
    val renderConfig: Observable<UserRenderConfig>
    val pageLoad = MutableLiveData<NetworkState>()
    val actionModeVisibility = MutableLiveData<Boolean>()
    val actionModeSelectedUsersAmount = MutableLiveData<Int>()
    val usersLoad = MutableLiveData<NetworkState>()
    val actionOnUsersFailed = MutableLiveData<Throwable>()

    var isSelectAllModeActivated = MutableLiveData<Boolean>()
    var isNoOneUserSelected = MutableLiveData<Boolean>()

    var updateUsersListener: ((U, Int) -> Unit)? = null

    /**
     * Receives the clicked user when a user is clicked while action mode is not shown,
     * see [onUserClick].
     */
    val handleUserClickWithoutActionMode: MutableLiveData<U> = MutableLiveData()
    val selectedUsersForAction: MutableLiveData<LiveDataEvent<ArrayList<U>>> = MutableLiveData()

    /**
     * Map of [Position : User] pairs filled after successful onActionSuccess()
     */
    val actionOnUsersSuccess = MutableLiveData<Map<Int, U>>()


    var sourceFactory: AbsUsersListDataSource.Factory<U> = factory
        protected set

    var searchFilter: String = ""
        set(value) {
            // The cached pages are cleared and the new query is passed to the factory before
            // invalidating, so the next data source loads from scratch with the new filter.
            field = value
            sourceFactory.usersPagesCache.clear()
            sourceFactory.query = value
            invalidateDataSource()
        }

    /**
     * PagedList of [User] objects to display to the Current User
     */
    var users: LiveData<PagedList<U>>

    /**
     * Users content state on this screen
     */
    var contentState: LiveData<UsersListContentState>

    init {
        renderConfig = liveConfig.map {
            UserRenderConfig(
                it.isGenderDisplayEnabled,
                it.isLocationDisplayEnabled,
                it.isAgeDisplayEnabled,
                it.isHideIfNotEnoughDataEnabled
            )
        }

        // Pages and the initial load are both 20 items, and prefetch is 10, so the next page is
        // requested once the user is within 10 items of the loaded end. With placeholders off,
        // size counts only loaded items.
        val config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setPrefetchDistance(PAGE_SIZE / 2)
            .setEnablePlaceholders(false)
            .build()
        users = LivePagedListBuilder(sourceFactory, config).build()

        // The factory reports initial-load states through this subject, which is turned into
        // LiveData so it can be combined with users below.
        val subject = PublishSubject.create<NetworkState>()
        val initLoadStream = LiveDataUtils.toLiveDataStream(subject)
        sourceFactory.initialLoadListener = { subject.onNext(it) }
        sourceFactory.pageLoadListener = ::onUsersPageLoaded

        val compositeLiveData = CompositeLiveData<UsersListContentState>(CompositeLiveData.OnAnyChanged {
            getContentState(initLoadStream.value, users.value)
        })
        // The content state is recomputed from the latest initial-load state and the current paged
        // list whenever either source changes.
        contentState = compositeLiveData.addSources(true, users, initLoadStream)
    }

    abstract fun performActionOnUsers(selectedUserIds: List<String>)

    private fun getErrorContentState(throwable: Throwable?): UsersListContentState {
        if (appSpecifics.isDebugging) {
            Log.w(TAG, "Error Loading Users", throwable)
        }

        // Network exceptions and ConnectionFailedException map to ERROR_NO_INTERNET; any other
        // throwable, or null, maps to ERROR.
        return if (throwable != null && (throwable.isNetworkException() || throwable is ConnectionFailedException)) {
            UsersListContentState.ERROR_NO_INTERNET
        } else {
            UsersListContentState.ERROR
        }
    }

    /**
     * A non-empty list shows content; an empty one is EMPTY_DATA when no search filter is set and
     * EMPTY_SEARCH_DATA otherwise.
     */
    private fun getPagedListContentState(pagedList: PagedList<U>?) = when {
        pagedList == null -> UsersListContentState.LOADING
        !pagedList.isEmpty() -> UsersListContentState.CONTENT
        searchFilter.isEmpty() -> UsersListContentState.EMPTY_DATA
        else -> UsersListContentState.EMPTY_SEARCH_DATA
    }

    /**
     * The initial-load status decides first, and only SUCCESS looks at the list; a null state
     * counts as LOADING.
     */
    private fun getContentState(initLoadState: NetworkState?, pagedList: PagedList<U>?) = when (initLoadState?.status) {
        NetworkState.Status.LOADING -> UsersListContentState.LOADING
        NetworkState.Status.CANCELED -> UsersListContentState.NO_LOADING
        NetworkState.Status.FAILED -> getErrorContentState(initLoadState?.error)
        NetworkState.Status.SUCCESS -> getPagedListContentState(pagedList)
        else -> UsersListContentState.LOADING
    }

    /**
     * In select-all mode each newly loaded page arrives pre-selected and the count grows by the
     * page size, e.g. 20 selected plus a 20-item page posts 40. The count is only raised if it
     * already has a value.
     */
    private fun onUsersPageLoaded(networkState: NetworkState, usersPage: List<U>?) {
        if (isSelectAllModeActivated.value == true && usersPage != null) {
            usersPage.forEach { it.isSelected = true }
            actionModeSelectedUsersAmount.value?.let {
                actionModeSelectedUsersAmount.postValue(it + usersPage.size)
            }
        }

        pageLoad.postValue(networkState)
    }

    /**
     * Only the currently loaded items are marked, and updateUsersListener is not called here. The
     * count becomes the loaded list size or 0, and is null if no list is loaded.
     */
    fun changeAllUsersSelection(isAllSelected: Boolean) {
        users.value?.forEach {
            it.isSelected = isAllSelected
        }
        isSelectAllModeActivated.postValue(isAllSelected)
        isNoOneUserSelected.postValue(!isAllSelected)
        actionModeSelectedUsersAmount.postValue(if (isAllSelected) users.value?.size else 0)
    }

    fun invalidateDataSource() {
        users.value?.getDataSource()?.invalidate()
    }

    fun onActionButtonClick() {
        // Returns without an event when no list is loaded; otherwise the selected items are
        // wrapped in a one-shot event, even when none are selected.
        val selectedUsers = users.value?.filterTo(ArrayList(), { it.isSelected }) ?: return
        selectedUsersForAction.value = LiveDataEvent(selectedUsers)
    }

    /**
     * The retry closure re-sends the same user ids to performActionOnUsers.
     */
    protected fun onActionFail(users: List<String>, throwable: Throwable) {
        lastFailedRequest = {
            lastFailedRequest = null
            performActionOnUsers(users)
        }

        usersLoad.value = NetworkState.error(throwable)
    }

    /**
     * Each selected user is deselected through toggleUserSelection, which also lowers the count.
     * It is recorded under its position and its cache entry is removed; the data source is then
     * invalidated to reload.
     */
    protected fun onActionSuccess() {
        val usersPage = users.value

        val removedUsers = mutableMapOf<Int, U>()

        if (usersPage != null) {
            // Indexes are visited from the last one down to 0.
            for (index in usersPage.size - 1 downTo 0) {
                val user = usersPage[index]!!
                if (user.isSelected) {
                    toggleUserSelection(user, index)
                    removedUsers[index] = user

                    sourceFactory.usersPagesCache.remove(index)
                }
            }
            usersPage.getDataSource().invalidate()
        }
        actionOnUsersSuccess.value = removedUsers

        usersLoad.value = NetworkState.SUCCESS
    }

    fun onFinishActionMode() {
        users.value?.forEachIndexed { index, user ->
            if (user.isSelected) {
                toggleUserSelection(user, index)
            }
        }
        actionModeVisibility.value = false
    }

    /**
     * Besides hiding action mode and zeroing the count, this disposes all Rx subscriptions and
     * clears the page cache before reloading.
     */
    fun onRefresh() {
        actionModeVisibility.value = false
        actionModeSelectedUsersAmount.value = 0
        clearDisposables()

        sourceFactory.usersPagesCache.clear()
        invalidateDataSource()
    }

    fun onRetryClicked() {
        lastFailedRequest?.invoke()
    }

    /**
     * Only a data source that implements Retryable can retry a failed page load; otherwise nothing
     * happens.
     */
    fun onRetryLoadPage() {
        (users.value?.getDataSource() as? Retryable)?.retry()
    }

    abstract fun undoAction(users: Map<Int, U>)

    /**
     * Unlike onActionFail, the retry closure also clears actionOnUsersFailed before re-running the
     * undo with the same map.
     */
    protected fun onUndoUsersActionFail(usersMap: Map<Int, U>, throwable: Throwable) {
        lastFailedRequest = {
            actionOnUsersFailed.value = null
            lastFailedRequest = null
            undoAction(usersMap)
        }
        actionOnUsersFailed.value = throwable
    }

    open fun onUserClick(user: U, position: Int) {
        if (actionModeVisibility.value == true) {
            toggleUserSelection(user, position)
        } else {
            handleUserClickWithoutActionMode.value = user
        }
    }

    /**
     * A long click while action mode is already shown does nothing.
     */
    fun onUserLongClick(user: U, position: Int) {
        if (actionModeVisibility.value != true) {
            actionModeVisibility.value = true
            toggleUserSelection(user, position)
        }
    }

    fun performActionOnSelectedUsers() {
        // Nothing is sent when no list is loaded or no loaded user is selected.
        val selectedUserIds = users.value?.filter { it.isSelected }?.map { it.id }
        if (selectedUserIds?.isNotEmpty() == true) {
            performActionOnUsers(selectedUserIds)
        }
    }

    /**
     * Example with 5 loaded users and 3 selected: selecting one more gives 4 and select-all false;
     * selecting another gives 5, which equals the size, so select-all becomes true. Dropping to 0
     * sets isNoOneUserSelected. A toggle also opens action mode if it is hidden.
     */
    protected fun toggleUserSelection(user: U, position: Int) {
        user.isSelected = !user.isSelected
        updateUsersListener?.invoke(user, position)

        val newSelectedSize = (actionModeSelectedUsersAmount.value ?: 0) + if (user.isSelected) 1 else -1
        actionModeSelectedUsersAmount.value = newSelectedSize

        if (actionModeSelectedUsersAmount.value != 0) {
            if (actionModeSelectedUsersAmount.value == users.value?.size) {
                isSelectAllModeActivated.value = true
                isNoOneUserSelected.value = false
            } else {
                isSelectAllModeActivated.value = false
                isNoOneUserSelected.value = false
            }
        } else {
            isSelectAllModeActivated.value = false
            isNoOneUserSelected.value = true
        }

        if (actionModeVisibility.value != true) {
            actionModeVisibility.value = true
        }
    }
}
