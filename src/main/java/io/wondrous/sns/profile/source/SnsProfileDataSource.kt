package io.wondrous.sns.profile.source

import io.reactivex.Observable

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.TmgUserId

/**
 * The data of the profile screens: a user's profile, and the config they are shown with.
 */
interface SnsProfileDataSource {

    /** The profile of [userId], again whenever it changes. */
    fun profile(userId: TmgUserId): Observable<Profile>

    /** The live config the profile screens read their settings from. */
    fun config(): Observable<ConfigRepository>
}
