/*
 * Pairs a mini profile's user with its bouncer flag; a profile without user details throws
 * NullPointerException.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsUser

internal object ToUserAndBouncer : (SnsMiniProfile) -> Pair<SnsUser, Boolean> {

    override fun invoke(miniProfile: SnsMiniProfile): Pair<SnsUser, Boolean> =
        miniProfile.userDetails!!.user to miniProfile.isBouncer
}
