/*
 * Supplies pages of fans from RelationsRepository to the shared favorites paging logic, which
 * handles caching, listeners and retries. The injected Factory builds each source from the cache,
 * query and listeners currently set on the factory.
 */
package io.wondrous.sns.favorites

import io.wondrous.sns.NetworkState
import io.wondrous.sns.PagesCache
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.model.PaginatedCollection
import io.wondrous.sns.data.model.favorites.SnsFollowersUserListItem
import javax.inject.Inject
import androidx.paging.DataSource
import io.reactivex.Single

class FollowersDataSource(
        private val relationsRepository: RelationsRepository,
        usersPagesCache: PagesCache<String, SnsFollowersUserListItem>,
        query: String?,
        initialLoadListeners: List<(NetworkState, isEmpty: Boolean) -> Unit> = arrayListOf(),
        pageLoadListener: ((NetworkState, items: List<SnsFollowersUserListItem>?) -> Unit)?
) : AbsFavoritesDataSource<SnsFollowersUserListItem>(usersPagesCache, query, initialLoadListeners, pageLoadListener) {

    /**
     * Forwards query, size and key unchanged to the repository, including a null query.
     */
    override fun getUsers(query: String?, loadSize: Int, pageKey: String): Single<PaginatedCollection<SnsFollowersUserListItem>> {
        return relationsRepository.getFansUserPage(query, loadSize, pageKey)
    }

    class Factory @Inject constructor(private val relationsRepository: RelationsRepository) : AbsFavoritesDataSource.Factory<SnsFollowersUserListItem>() {

        override fun create(): DataSource<String, SnsFollowersUserListItem> {
            // Each call makes a new source over the factory's single cache, so a source created
            // after invalidation shares that cache with the one it replaces.
            return FollowersDataSource(relationsRepository, usersPagesCache, query, initialLoadListeners, pageLoadListener)
        }
    }
}
