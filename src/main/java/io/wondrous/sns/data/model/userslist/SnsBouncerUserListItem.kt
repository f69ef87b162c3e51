package io.wondrous.sns.data.model.userslist

import io.wondrous.sns.data.model.SnsUserDetails
import java.util.Date

/**
 * A bouncer of a streamer, with the date the bouncer was added.
 */
class SnsBouncerUserListItem(
    details: SnsUserDetails,
    date: Date
) : AbsUserListItem(details, date)
