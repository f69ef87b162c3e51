/*
 * Merges the ban switch into admin configs, returning a copy in which banning is allowed only when
 * both the config and the switch allow it.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.SnsLiveAdminConfigs

internal object CurrentUserAdminConfigsResultFunction : Function2<Boolean, SnsLiveAdminConfigs, SnsLiveAdminConfigs> {

    /**
     * The delete permission is carried over unchanged.
     */
    override operator fun invoke(isBanEnabled: Boolean, config: SnsLiveAdminConfigs): SnsLiveAdminConfigs {
        // verify isBanEnabled is true otherwise canAdminBan is set to false
        return config.copy(
            canAdminBan = config.canAdminBan && isBanEnabled,
            canAdminDelete = config.canAdminDelete
        )
    }
}
