/*
 * Returns true only when the optional user details hold a value, and false when the Option is
 * empty.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option

internal object CustomContentDefinedPredicate : (Option<SnsUserDetails>) -> Boolean {
    override fun invoke(option: Option<SnsUserDetails>): Boolean {
        return option.isDefined
    }
}
