/*
 * Extracts user details from a mini-profile result; the non-null assertion throws on null, so run
 * it after HasUserDetailsFilter.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.rx.Result

internal object UserDetailsExtractor : (Result<SnsMiniProfile>) -> SnsUserDetails {
    override fun invoke(it: Result<SnsMiniProfile>) = it.data.userDetails!!
}
