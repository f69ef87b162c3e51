/*
 * Module-internal value holding user details plus a showHostAppProfile flag.
 */
package io.wondrous.sns.broadcast.end.viewer.data

import io.wondrous.sns.data.model.SnsUserDetails

internal data class ShowProfileData(val showHostAppProfile: Boolean, val snsUserDetails: SnsUserDetails)
