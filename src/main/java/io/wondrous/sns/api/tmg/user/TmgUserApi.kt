/*
 * Contract for reading the signed-in user's ID, profile and login status as Observables, and for
 * logging out.
 */
package io.wondrous.sns.api.tmg.user

import io.wondrous.sns.api.tmg.profile.response.ProfileResponse

import io.reactivex.Observable

interface TmgUserApi {

    fun currentUserId(): Observable<String>

    fun cachedUserId(): String?

    fun currentUser(): Observable<ProfileResponse>

    fun currentUserStatus(): Observable<UserStatus>

    fun logout()
}
