/*
 * Ignores the unit signal and returns the tmgUserId of the given user details.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails

internal object GiftMenuTmgUserId : (Unit, SnsUserDetails) -> String {

    override operator fun invoke(unit: Unit, details: SnsUserDetails): String {
        return details.tmgUserId
    }
}
