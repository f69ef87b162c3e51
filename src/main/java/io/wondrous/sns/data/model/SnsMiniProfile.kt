package io.wondrous.sns.data.model

/**
 * What the mini profile shows of a user, with the current user's relation to them.
 */
data class SnsMiniProfile(
    val profile: SnsUserDetails?,
    val isFriends: Boolean = false,
    var isFollowing: Boolean = false,
    val hasConversation: Boolean = false,
    var isBouncer: Boolean = false,
    val totalFollowers: Int = 0,
    val hasReceivedHiFromCurrentUser: Boolean = false
) {

    val userDetails: SnsUserDetails?
        get() = profile

    /**
     * True once the current user said hi to this user.
     */
    val hiSent: Boolean
        get() = hasReceivedHiFromCurrentUser

    fun toggleIsBouncer() {
        isBouncer = !isBouncer
    }

    fun withToggleBouncer(): SnsMiniProfile = copy(isBouncer = !isBouncer)

    fun withToggleFollowing(): SnsMiniProfile = copy(isFollowing = !isFollowing)
}
