package io.wondrous.sns.challenges.main.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whose challenges a screen shows: a user id, or null for the current user, and the role that
 * user has in the broadcast it was opened from.
 */
@Parcelize
data class UserInfo(
    val userId: String? = null,
    val role: Role = Role.DEFAULT
) : Parcelable {

    enum class Role {
        DEFAULT,
        BATTLER_LEFT,
        BATTLER_RIGHT,
    }
}
