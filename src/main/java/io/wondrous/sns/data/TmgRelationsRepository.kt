/*
 * Backs the relations repository with the relations API for blocking, unblocking and listing
 * users, and with the profile API for the user details on each listed page. The block and unblock
 * calls pass straight through to the relations API. Each paged listing fetches one page of
 * relation records, then requests all their profiles in a single batch. Only the profiles that
 * came back are converted, and the page's next cursor is carried over. Favorites and fans pages
 * then share one path that packs the items and cursor into a keyed collection.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.profile.TmgProfileApi
import io.wondrous.sns.api.tmg.profile.request.ProfileBatchRequest
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi
import io.wondrous.sns.api.tmg.relations.model.favorites.TmgFavoritedUsersMetadata
import io.wondrous.sns.api.tmg.relations.response.TmgFavoritedRelationsResponse
import io.wondrous.sns.data.model.PaginatedCollection
import io.wondrous.sns.data.model.SnsBlockFilterType
import io.wondrous.sns.data.model.SnsBlockedUsersPage
import io.wondrous.sns.data.model.SnsBlockedUsersPageParams
import io.wondrous.sns.data.model.favorites.SnsFollowersUserListItem
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.data.tmg.converter.toApiValue
import io.wondrous.sns.data.tmg.converter.toTmgApiValue

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.SingleSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable

@Singleton
class TmgRelationsRepository @Inject constructor(
    private val api: TmgRelationsApi,
    private val profileApi: TmgProfileApi,
    private val converter: TmgConverter
) : RelationsRepository {

    override fun blockUsers(networkUserIds: List<String>, expiresAt: Long?): Completable =
        api.blockUsers(networkUserIds, expiresAt)

    override fun unblockUsers(networkUserIds: List<String>): Completable =
        api.unblockUsers(networkUserIds)

    override fun unblockUsers(createdBy: String): Completable =
        api.unblockUsersBlockedBy(createdBy)

    override fun unblockUsers(filterType: SnsBlockFilterType): Completable =
        api.unblockUsersOfType(filterType.toApiValue())

    /**
     * Wraps the bare query in a params object and reuses the params overload.
     */
    override fun getBlockedUsersPage(query: String?, loadSize: Int, pageKey: String?): Single<SnsBlockedUsersPage> =
        getBlockedUsersPage(SnsBlockedUsersPageParams(query = query), loadSize, pageKey)

    override fun getBlockedUsersPage(params: SnsBlockedUsersPageParams, loadSize: Int, pageKey: String?)
            : Single<SnsBlockedUsersPage> =
        api.getBlockedUsersPage(
            params.query, params.createdBy, params.blockType?.toApiValue(), params.orderBy?.toTmgApiValue(),
            loadSize.toString(), pageKey
        ).flatMap { response ->
            val networkUserIds = response.data.map { it.networkUserId }
            // Records may name the user who created the block; records without one add nothing
            // here.
            val bouncerUserIds = response.data.mapNotNull { it.createdByUserId }
            // An id that is both a blocked user and a creator is requested only once in the batch.
            val allIds = (networkUserIds + bouncerUserIds).distinct()

            profileApi.getProfilesBatch(allIds.map { ProfileBatchRequest.from(it) })
                .map { profiles ->
                    val userProfiles = profiles.getUsersDataList()
                    // The same profile can land in both lists when a user is both blocked and a
                    // creator.
                    val blockedUserProfiles = userProfiles.filter { profile ->
                        profile.userId in networkUserIds
                    }
                    val bouncerProfiles = userProfiles.filter { profile ->
                        profile.userId in bouncerUserIds
                    }

                    val blockedUsers = blockedUserProfiles.map { profile ->
                        val relatedBouncerData = response.data.first { data -> data.networkUserId == profile.userId }
                        // The creator profile is null when the record has no creator or that
                        // creator's profile failed to load.
                        val relatedBouncerProfile = relatedBouncerData.createdByUserId?.let { createdByUserId ->
                            bouncerProfiles.find { it.userId == createdByUserId }
                        }

                        converter.convertSnsBlockedUser(profile, relatedBouncerData, relatedBouncerProfile)
                    }
                    // Blocked users whose profile did not load are dropped, so a page can hold
                    // fewer than loadSize items even when the cursor says more follow.
                    SnsBlockedUsersPage(blockedUsers, response.metadata.nextCursor)
                } as SingleSource<SnsBlockedUsersPage>
        }

    /**
     * Shares the profile-batch step and collection mapping with the fans page; only the relations
     * endpoint differs.
     */
    override fun getFavoritesUserPage(
        query: String?,
        loadSize: Int,
        pageKey: String?
    ): Single<PaginatedCollection<SnsFollowersUserListItem>> =
        api.getFavoritesUsersPage(query, loadSize.toString(), pageKey)
            .flatMap { response -> getFavoritesPageFromProfilesBatch(response) }
            .map { (users, metadata) -> mapToSnsUserDetailsPaginatedCollection(users, metadata) }
            .subscribeOn(Schedulers.io())

    override fun getFansUserPage(
        query: String?,
        loadSize: Int,
        pageKey: String?
    ): Single<PaginatedCollection<SnsFollowersUserListItem>> =
        api.getFansUsersPage(query, loadSize.toString(), pageKey)
            .flatMap { getFavoritesPageFromProfilesBatch(it) }
            .map { (users, metadata) -> mapToSnsUserDetailsPaginatedCollection(users, metadata) }
            .subscribeOn(Schedulers.io())

    // Keeps only the profiles that were loaded successfully.
    private fun List<TmgBatchProfile>.getUsersDataList(): List<ProfileResponse> {
        // A 200 status alone is not enough, since an entry with a null body is dropped too.
        return filter { it.status == 200 }.mapNotNull { it.body }
    }

    private fun getFavoritesPageFromProfilesBatch(response: TmgFavoritedRelationsResponse): Single<Pair<List<SnsFollowersUserListItem>,
            TmgFavoritedUsersMetadata>> {

        // Builds one batch request per relation record; items follow the order of the batch
        // response, and failed profiles are skipped.
        val userIds = response.data.map { ProfileBatchRequest.from(it.networkUserId) }
        return profileApi.getProfilesBatch(userIds)
            .map { batchResponse ->
                batchResponse.getUsersDataList().map { userProfile ->
                    SnsFollowersUserListItem(converter.convertSnsUserDetails(userProfile))
                } to response.metadata
            }
    }

    /**
     * Packs the page under the "users" key. For example, a cursor "abc" gives more = true and
     * score = "abc", while a null cursor gives more = false and score = null.
     */
    private fun mapToSnsUserDetailsPaginatedCollection(
        snsUserDetails: List<SnsFollowersUserListItem>,
        metadata: TmgFavoritedUsersMetadata
    ): PaginatedCollection<SnsFollowersUserListItem> =
        PaginatedCollection(
            mapOf(
                "users" to snsUserDetails,
                "more" to (metadata.nextCursor != null),
                "score" to metadata.nextCursor
            ), "users"
        )
}
