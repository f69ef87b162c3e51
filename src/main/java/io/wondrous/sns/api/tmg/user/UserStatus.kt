/*
 * Session state: logged in with a user ID, or logged out.
 */
package io.wondrous.sns.api.tmg.user

sealed class UserStatus {

    data class LoggedIn(val userId: String) : UserStatus()

    object LoggedOut : UserStatus()
}
