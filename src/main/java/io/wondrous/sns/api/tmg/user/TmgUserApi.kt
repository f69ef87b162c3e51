package io.wondrous.sns.api.tmg.user

import io.wondrous.sns.api.tmg.profile.response.ProfileResponse

import unnamed.Observable2

/**
 * Current-user access as shared streams, plus a synchronous user id lookup.
 */
interface TmgUserApi {

    fun currentUserId(): Observable2<String>

    fun cachedUserId(): String

    fun currentUser(): Observable2<ProfileResponse>

    fun currentUserStatus(): Observable2<UserStatus>

    fun logout()
}
