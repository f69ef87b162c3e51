/*
 * True when the option holds user details, the same test as IsContentDefined.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option

internal object IsContentVisible : (Option<out SnsUserDetails>) -> Boolean {

    override operator fun invoke(it: Option<out SnsUserDetails>): Boolean {
        return it.isDefined
    }
}
