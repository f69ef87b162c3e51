package io.wondrous.sns.data.model.userslist

import io.wondrous.sns.data.model.SnsUserDetails
import java.util.Date

/**
 * A user in a selectable list of users: who, the avatar and name shown, the date the list shows
 * (e.g. when the user was added), and whether the row is selected.
 */
abstract class AbsUserListItem(
    val details: SnsUserDetails,
    val date: Date?
) {

    var isSelected: Boolean = false

    /**
     * The user's id, which stays the same when the row's content changes.
     */
    val id: String
        get() = details.user.objectId

    val name: String?
        get() = details.fullName

    val image: String?
        get() = details.profilePicSquare

    override fun equals(other: Any?): Boolean =
        other is AbsUserListItem && other.javaClass == javaClass &&
            other.details == details && other.date == date && other.isSelected == isSelected

    override fun hashCode(): Int = (details.hashCode() * 31 + (date?.hashCode() ?: 0)) * 31 + isSelected.hashCode()
}
