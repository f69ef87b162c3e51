/*
 * Drives a paged list of blocked users with a multi-select unblock mode. The init block wires the
 * data source factory's listeners so initial and page load states flow into LiveData. contentState
 * combines the initial load state with the current paged list, and subclasses decide the state
 * once loading succeeds. Selection lives in each SnsBlockedUser's isSelected flag, and
 * toggleUserSelection keeps the selected count and unblock-mode visibility in step. Unblocking
 * sends the selected ids to the repository; success deselects those users, drops them from the
 * page cache and invalidates the source, while failure stores a retry for onRetryClicked.
 */
package io.wondrous.sns.blockedusers

import android.util.Log
import androidx.lifecycle.LiveData
import io.wondrous.sns.NetworkState
import io.wondrous.sns.NetworkState.Status
import io.wondrous.sns.Retryable
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.extensions.isNetworkException
import androidx.paging.LivePagedListBuilder
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.PagedList.Config

abstract class AbsBlockedUsersViewModel(
    private val repository: RelationsRepository,
    private val rxTransformer: RxTransformer,
    private val appSpecifics: SnsAppSpecifics,
    private val sourceFactory: BlockedUsersDataSource.Factory,
    configRepository: ConfigRepository
) : RxViewModel() {

    companion object {
        private const val TAG = "AbsBlockedUsersVM"
        /**
         * PAGE_SIZE 10 gives an initial load hint of 20 and a prefetch distance of 10 below.
         */
        private const val PAGE_SIZE = 10
    }

    /**
     * Receives states for later pages only; the initial load state goes to a private LiveData
     * created in init.
     */
    val pageLoad = MutableLiveData<NetworkState>()
    val unblockModeVisibility = MutableLiveData<Boolean>()
    /**
     * Kept by toggleUserSelection, which treats a null value as 0.
     */
    val unblockModeSelectedUsersAmount = MutableLiveData<Int>()
    val unblockedUsersLoad = MutableLiveData<NetworkState>()
    val blockedUsersFailed = MutableLiveData<NetworkState>()
    /**
     * Set only by onUnblockFailed; the closure clears itself before retrying, so each stored retry
     * runs once.
     */
    protected var lastFailedRequest: (() -> Unit)? = null

    private val liveConfig = configRepository.liveConfig
    /**
     * PillInfo is a data class, so distinctUntilChanged drops updates where both flags are
     * unchanged.
     */
    val pillInfo = liveConfig.map {
        PillInfo(
            it.blockUsersListConfig.isBouncerPillEnabled,
            it.blockUsersListConfig.isExpirationPillEnabled
        )
    }.distinctUntilChanged()

    /**
     * Maps each unblocked user's list position to that user.
     */
    val unblockedUsersSuccess = MutableLiveData<Map<Int, SnsBlockedUser>>()

    /**
     * With placeholders disabled, the list holds only loaded items, so list[index]!! in
     * onUnblockSuccess reads loaded users.
     */
    val blockedUsers = LivePagedListBuilder(sourceFactory,
        Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE * 2)
            .setPrefetchDistance(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
    ).build()

    val contentState: LiveData<BlockedUsersContentState>

    /**
     * Called after every selection toggle with the user and its position in the paged list.
     */
    var updateBlockedUserListener: ((user: SnsBlockedUser, position: Int) -> Unit)? = null

    init {
        val initialLoadNetworkState = MutableLiveData<NetworkState>()
        // postValue lets the factory report states from any thread.
        sourceFactory.initialLoadListener = initialLoadNetworkState::postValue
        sourceFactory.pageLoadListener = pageLoad::postValue
        // Reads the latest value of both sources each time; null values fall through to LOADING in
        // getContentState.
        contentState = CompositeLiveData<BlockedUsersContentState> {
            getContentState(
                initLoadState = initialLoadNetworkState.value,
                pagedList = blockedUsers.value)
        }.addSources(
            true,
            blockedUsers,
            initialLoadNetworkState
        )
    }

    private fun getContentState(initLoadState: NetworkState?, pagedList: PagedList<SnsBlockedUser>?): BlockedUsersContentState =
        when (initLoadState?.status) {
            Status.SUCCESS -> getPagedListContentState(pagedList)
            Status.FAILED -> getErrorContentState(initLoadState.error)
            Status.CANCELED -> BlockedUsersContentState.NO_LOADING
            Status.LOADING -> BlockedUsersContentState.LOADING
            else -> BlockedUsersContentState.LOADING
        }

    abstract fun getPagedListContentState(pagedList: PagedList<SnsBlockedUser>?): BlockedUsersContentState

    private fun getErrorContentState(throwable: Throwable?): BlockedUsersContentState {
        if (appSpecifics.isDebugging) {
            Log.w(TAG, "Error Loading Blocked Users", throwable)
        }
        // A null throwable or any non-network error maps to the generic ERROR.
        return if (throwable != null && throwable.isNetworkException()) {
            BlockedUsersContentState.ERROR_NO_INTERNET
        } else {
            BlockedUsersContentState.ERROR
        }
    }

    /**
     * Invalidating makes LivePagedListBuilder create a new data source from sourceFactory and
     * publish a fresh PagedList.
     */
    protected fun invalidateDataSource() {
        blockedUsers.value?.dataSource?.invalidate()
    }

    fun onBlockedUserClick(blockedUser: SnsBlockedUser, position: Int) {
        toggleUserSelection(blockedUser, position)
    }

    /**
     * Each still-selected user goes through toggleUserSelection, so the count falls to 0 and
     * unblock mode hides.
     */
    fun onFinishActionMode() {
        blockedUsers.value?.forEachIndexed { index, snsBlockedUser ->
            if (snsBlockedUser.isSelected) {
                toggleUserSelection(snsBlockedUser, index)
            }
        }
    }

    fun onRefresh() {
        unblockModeVisibility.postValue(false)
        unblockModeSelectedUsersAmount.postValue(0)
        // Clearing disposables cancels an in-flight unblock, whose doOnDispose then posts
        // CANCELED.
        disposables.clear()
        // Cached pages are emptied before invalidating, so the new data source starts without
        // them.
        sourceFactory.blockedUserPagesCache.clear()
        invalidateDataSource()
    }

    fun onRetryClicked() {
        lastFailedRequest?.invoke()
    }

    fun onRetryLoadPage() {
        // Does nothing when there is no list or its data source is not Retryable.
        val dataSource = blockedUsers.value?.dataSource as? Retryable ?: return
        dataSource.retry()
    }

    fun unblockSelectedUsers() {
        val blockedUsers = blockedUsers.value ?: return
        // For example, three loaded users with the last two selected yield those two ids; nothing
        // is sent when none are selected.
        val selectedUserIds = blockedUsers.filter { it.isSelected }.map { it.userId }
        if (selectedUserIds.isNotEmpty()) {
            unblockUsers(selectedUserIds)
        }
    }

    private fun unblockUsers(selectedUserIds: List<String>) {
        // Set with value, which must happen on the main thread; later updates use postValue.
        unblockedUsersLoad.value = NetworkState.LOADING
        disposables += repository.unblockUsers(selectedUserIds)
            .compose(rxTransformer.completableSchedulers())
            .doOnDispose {
                unblockedUsersLoad.postValue(NetworkState.CANCELED)
            }.subscribe({
                onUnblockSuccess()
            }, {
                onUnblockFailed(selectedUserIds, it)
            })
    }

    private fun onUnblockSuccess() {
        val map = mutableMapOf<Int, SnsBlockedUser>()
        blockedUsers.value?.let { list ->
            for (index in list.indices.reversed()) {
                val user = list[index]!!
                if (user.isSelected) {
                    toggleUserSelection(user, index)
                    map[index] = user
                    sourceFactory.blockedUserPagesCache.remove(index)
                }
            }

            list.dataSource.invalidate()
        }

        unblockedUsersSuccess.postValue(map)
        unblockedUsersLoad.postValue(NetworkState.SUCCESS)
    }

    private fun onUnblockFailed(selectedUserIds: List<String>, throwable: Throwable) {
        // The closure captures the same ids, so a retry resends exactly the failed request.
        lastFailedRequest = {
            lastFailedRequest = null
            unblockUsers(selectedUserIds)
        }
        unblockedUsersLoad.postValue(NetworkState.error(throwable))
    }

    private fun toggleUserSelection(blockedUser: SnsBlockedUser, position: Int) {
        // For example, with a count of 2, deselecting gives 1 and visibility stays true;
        // deselecting the last one gives 0 and sets visibility to false.
        blockedUser.isSelected = blockedUser.isSelected.not()
        updateBlockedUserListener?.invoke(blockedUser, position)
        var selectedUsersAmount = unblockModeSelectedUsersAmount.value ?: 0
        selectedUsersAmount = if (blockedUser.isSelected) selectedUsersAmount + 1 else selectedUsersAmount - 1
        unblockModeSelectedUsersAmount.value = selectedUsersAmount

        val visible = unblockModeVisibility.value ?: false
        val seletableVisible = selectedUsersAmount > 0
        // Visibility is written only when it actually changes; both writes use value, so this must
        // run on the main thread.
        if (visible != seletableVisible) {
            unblockModeVisibility.value = seletableVisible
        }
    }

    data class PillInfo(
        val isBouncerPillEnabled: Boolean,
        val isExpirationPillEnabled: Boolean
    )
}
