package io.wondrous.sns.usercardgrid.data

import io.wondrous.sns.data.model.Profile

/**
 * An item of a user card grid: a card showing a user's [profile] (photo, name and details).
 */
interface UserCardGridItem {

    val profile: Profile
}
