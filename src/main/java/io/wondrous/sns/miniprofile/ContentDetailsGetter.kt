/*
 * Unwraps the user details held in an option, for use once its content is known to be defined.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option

internal object ContentDetailsGetter : (Option<out SnsUserDetails>) -> SnsUserDetails {

    override operator fun invoke(it: Option<out SnsUserDetails>): SnsUserDetails {
        return it.get()
    }
}
