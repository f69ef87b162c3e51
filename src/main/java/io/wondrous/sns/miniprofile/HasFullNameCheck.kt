/*
 * Reports whether a user's details carry a non-null full name.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails

internal object HasFullNameCheck : (SnsUserDetails) -> Boolean {

    override fun invoke(userDetails: SnsUserDetails) = userDetails.fullName != null
}
