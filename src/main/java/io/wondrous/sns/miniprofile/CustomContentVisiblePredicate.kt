/*
 * Returns true when the optional user details hold a value, and false for an empty Option.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option

internal object CustomContentVisiblePredicate : (Option<SnsUserDetails>) -> Boolean {
    override fun invoke(option: Option<SnsUserDetails>): Boolean {
        return option.isDefined
    }
}
