/*
 * Returns a user's full name, throwing NullPointerException when fullName is null.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails

internal object FullNameMapper : (SnsUserDetails) -> String {

    override fun invoke(userDetails: SnsUserDetails): String = userDetails.fullName!!
}
