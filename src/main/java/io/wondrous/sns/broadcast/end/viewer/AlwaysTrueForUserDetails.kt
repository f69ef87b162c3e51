/*
 * Predicate that accepts every user details value and ignores the profile passed in.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsUserDetails

internal object AlwaysTrueForUserDetails : (SnsUserDetails) -> Boolean {
    override fun invoke(profile: SnsUserDetails) = true
}
