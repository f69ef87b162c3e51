/*
 * Pages the current user's bouncers for a users list. The factory creates data sources that share
 * its pages cache, query and load listeners. Each data source looks up the current user before
 * requesting a page of that user's bouncers.
 */
package io.wondrous.sns.bouncers

import io.wondrous.sns.NetworkState
import io.wondrous.sns.PagesCache
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem
import io.wondrous.sns.data.model.userslist.SnsUsersListPage
import io.wondrous.sns.userslist.AbsUsersListDataSource

import io.reactivex.Single

class BouncersDataSource(
    private val profileRepository: ProfileRepository,
    private val bouncerRepository: BouncerRepository,
    blockedUsersPagesCache: PagesCache<String, SnsBouncerUserListItem>,
    query: String?,
    initialLoadListener: ((NetworkState) -> Unit)?,
    pageLoadListener: ((NetworkState, List<SnsBouncerUserListItem>?) -> Unit)?
) : AbsUsersListDataSource<SnsBouncerUserListItem>(
        blockedUsersPagesCache,
        query,
        initialLoadListener,
        pageLoadListener
) {
    override fun getUsers(query: String?, loadSize: Int, pageKey: String): Single<SnsUsersListPage<SnsBouncerUserListItem>> {
        // The two calls run in sequence because the current user's objectId is the owner id for
        // the bouncer request. An error from either call reaches the returned Single.
        return profileRepository.getCurrentUser()
            .flatMap { bouncerRepository.getBouncersUsersList(it.objectId, pageKey, query, loadSize) }
    }

    class Factory(
        private val profileRepository: ProfileRepository,
        private val bouncerRepository: BouncerRepository
    ) : AbsUsersListDataSource.Factory<SnsBouncerUserListItem>() {
        /**
         * Each call returns a new data source built from the factory's current usersPagesCache,
         * query and listeners.
         */
        override fun create() = BouncersDataSource(
                profileRepository,
                bouncerRepository,
                usersPagesCache,
                query,
                initialLoadListener,
                pageLoadListener
        )
    }
}
