/*
 * Combines a date option and user details into a pair, the input shape BlockActionMapper
 * destructures.
 */
package io.wondrous.sns.miniprofile

import java.util.Date
import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option

internal object ToOptionAndProfile : (Option<out Date>, SnsUserDetails) -> Pair<Option<out Date>, SnsUserDetails> {
    override fun invoke(
        it: Option<out Date>,
        profile: SnsUserDetails
    ): Pair<Option<out Date>, SnsUserDetails> = Pair(it, profile)
}
