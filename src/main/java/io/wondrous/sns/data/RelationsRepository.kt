/*
 * Declares block, unblock, favorite and fan list operations on user relations, returning
 * Completable for changes and Single pages for lists. List queries take a loadSize and a pageKey
 * that defaults to the string "0" when omitted.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.PaginatedCollection
import io.wondrous.sns.data.model.SnsBlockFilterType
import io.wondrous.sns.data.model.SnsBlockedUsersPage
import io.wondrous.sns.data.model.SnsBlockedUsersPageParams
import io.wondrous.sns.data.model.favorites.SnsFollowersUserListItem
import kotlin.ReplaceWith
import io.reactivex.Completable
import io.reactivex.Single

interface RelationsRepository {

    /**
     * Default overload with no expiry: it delegates with expiresAt set to null, so its inferred
     * return type is Completable.
     */
    fun blockUsers(networkUserIds: List<String>) =
            blockUsers(networkUserIds, null)

    fun blockUsers(networkUserIds: List<String>, expiresAt: Long?): Completable

    fun unblockUsers(filterType: SnsBlockFilterType): Completable

    @Deprecated(
        message = "This method is deprecated because it does not provide a way to get the resulting list already ordered",
        replaceWith = ReplaceWith("getBlockedUsersPage(SnsBlockedUsersPageParams, Int, String)")
    )
    /**
     * Deprecated in favor of the SnsBlockedUsersPageParams overload below, which takes the same
     * loadSize and pageKey.
     */
    fun getBlockedUsersPage(
        query: String?,
        loadSize: Int,
        pageKey: String? = "0"
    ): Single<SnsBlockedUsersPage>

    fun getBlockedUsersPage(
        params: SnsBlockedUsersPageParams,
        loadSize: Int,
        pageKey: String? = "0"
    ): Single<SnsBlockedUsersPage>

    fun getFavoritesUserPage(
        query: String?,
        loadSize: Int,
        pageKey: String? = "0"
    ): Single<PaginatedCollection<SnsFollowersUserListItem>>

    fun getFansUserPage(query: String?, loadSize: Int, pageKey: String? = "0"): Single<PaginatedCollection<SnsFollowersUserListItem>>

    /**
     * unblockUsers has three overloads: by filter type, by a list of network user ids, and by a
     * createdBy string.
     */
    fun unblockUsers(networkUserIds: List<String>): Completable

    fun unblockUsers(createdBy: String): Completable
}
