/*
 * Builds a UserRenderConfig from four LiveConfig display flags, passed positionally as gender,
 * location, age, then hide-if-not-enough-data.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.model.UserRenderConfig

internal object RenderConfigMapper : (LiveConfig) -> UserRenderConfig {
    override fun invoke(it: LiveConfig) = with(it) {
        UserRenderConfig(isGenderDisplayEnabled, isLocationDisplayEnabled, isAgeDisplayEnabled, isHideIfNotEnoughDataEnabled)
    }
}
