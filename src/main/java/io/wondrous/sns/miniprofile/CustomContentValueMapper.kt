/*
 * Unwraps optional user details with get(), so the Option is expected to already hold a value.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option

internal object CustomContentValueMapper : (Option<SnsUserDetails>) -> SnsUserDetails {
    override fun invoke(option: Option<SnsUserDetails>): SnsUserDetails = option.get()
}
