/*
 * Tests whether a video carries user details; false when userDetails is null.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideo

internal object ShowAllViewersHasUserDetails : (SnsVideo) -> Boolean {

    override fun invoke(it: SnsVideo) = it.userDetails != null
}
