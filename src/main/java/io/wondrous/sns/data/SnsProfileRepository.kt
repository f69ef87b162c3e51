package io.wondrous.sns.data

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.profile.modular.data.ProfileModules
import sns.option.Option
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Observable

interface SnsProfileRepository {

    fun currentUserId(): Observable<String>

    fun currentProfileChanged()

    /**
     * Same as the single-argument overload, plus query params.
     */
    fun getProfile(@TmgUserId userId: String, params: ProfileQuery): Flowable<Profile>

    /**
     * @return emit profile of the user with the given [userId]
     */
    fun getProfile(@TmgUserId userId: String): Flowable<Profile>

    fun setProfile(profile: Profile): Completable

    /**
     * @return emit [Resource] of profile of the current user
     */
    fun getCurrentProfile(): Observable<Resource<Profile>>

    fun getProfiles(networkIds: List<String>): Single<List<Profile>>

    fun getProfileModules(source: String): Observable<ProfileModules>
    fun updateProfile(update: ProfileUpdate): Completable
    fun isFollowing(userId: String): Observable<Boolean>
    /**
     * follow true follows and false unfollows; source and sourceItemId may be null.
     */
    fun follow(
        userId: String,
        follow: Boolean,
        source: String?,
        sourceItemId: String?
    ): Completable

    /**
     * block true blocks and false unblocks.
     */
    fun block(userId: String, block: Boolean): Completable

    /**
     * @param includeEmptyPlatforms if true, platform item will have empty username and validity state = true
     * if false these platform items won't be included in the return list
     */
    fun getSocialMedia(userId: String, includeEmptyPlatforms: Boolean = true): Observable<List<SocialMediaInfo>>
    /**
     * Social media entries are addressed by userId and platform name.
     */
    fun deleteSocialMedia(userId: String, platform: String): Completable
    fun updateSocialMedia(userId: String, platform: String, userName: String): Completable
    /**
     * Option tells a missing key apart from a stored value. Unlike SettingsRepository.setLong,
     * setLongPreference requires a non-null value.
     */
    fun getLongPreference(key: String): Observable<Option<Long>>
    fun setLongPreference(key: String, value: Long): Completable
    fun isEuUser(): Observable<Boolean>
}
