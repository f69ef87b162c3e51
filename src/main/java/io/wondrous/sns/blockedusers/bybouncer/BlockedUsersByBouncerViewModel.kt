/*
 * Adds a bulk unblock of every user blocked by one bouncer to the shared blocked-users view model.
 * unblockUsersByBouncer marks the inherited unblockedUsersLoad as loading and calls the repository
 * with the bouncer's id. On success it signals unblockedAllUsersByBouncerSuccess, which the
 * fragment observes to close the screen. On failure it stores a retry in lastFailedRequest and
 * posts the error.
 */
package io.wondrous.sns.blockedusers.bybouncer

import io.wondrous.sns.NetworkState
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.blockedusers.AbsBlockedUsersViewModel
import io.wondrous.sns.blockedusers.BlockedUsersContentState
import io.wondrous.sns.blockedusers.BlockedUsersDataSource
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.data.rx.RxTransformer
import javax.inject.Inject
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

class BlockedUsersByBouncerViewModel @Inject constructor(
        private val repository: RelationsRepository,
        private val rxTransformer: RxTransformer,
        appSpecifics: SnsAppSpecifics,
        private val args: BlockedUsersByBouncerActivity.Args,
        sourceFactory: BlockedUsersDataSource.Factory,
        configRepository: ConfigRepository
) : AbsBlockedUsersViewModel(repository, rxTransformer, appSpecifics, sourceFactory, configRepository) {

    val unblockedAllUsersByBouncerSuccess = MutableLiveData<Unit>()

    /**
     * A list that has not arrived yet counts as loading, not as empty.
     */
    override fun getPagedListContentState(pagedList: PagedList<SnsBlockedUser>?): BlockedUsersContentState {
        if (pagedList == null) {
            return BlockedUsersContentState.LOADING
        }
        if (pagedList.isEmpty()) {
            return BlockedUsersContentState.EMPTY_DATA
        }
        return BlockedUsersContentState.CONTENT
    }

    fun unblockUsersByBouncer() {
        // Set synchronously, so this must run on the main thread; the later updates use postValue.
        unblockedUsersLoad.value = NetworkState.LOADING
        disposables += repository.unblockUsers(args.bouncerId)
                .compose(rxTransformer.completableSchedulers())
                .doOnTerminate {
                    unblockedUsersLoad.postValue(NetworkState.CANCELED)
                }
                .subscribe(
                        { unblockAllUsersByBouncerSuccess() },
                        { unblockAllUsersByBouncerFailed(it) })
    }

    private fun unblockAllUsersByBouncerFailed(error: Throwable) {
        // The retry clears itself before rerunning the whole bulk unblock.
        lastFailedRequest = {
            lastFailedRequest = null
            unblockUsersByBouncer()
        }
        unblockedUsersLoad.postValue(NetworkState.error(error))
    }

    private fun unblockAllUsersByBouncerSuccess() {
        unblockedAllUsersByBouncerSuccess.postValue(Unit)
        unblockedUsersLoad.postValue(NetworkState.SUCCESS)
    }
}
