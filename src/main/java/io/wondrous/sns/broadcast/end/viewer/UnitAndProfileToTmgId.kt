/*
 * Drops the Unit trigger and returns the profile's tmgUserId string.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsUserDetails

import kotlin.Unit

internal object UnitAndProfileToTmgId : (Unit, SnsUserDetails) -> String {
    override fun invoke(unit: Unit, profile: SnsUserDetails) = profile.tmgUserId
}
