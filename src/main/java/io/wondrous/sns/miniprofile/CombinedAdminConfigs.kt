package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsLiveAdminConfigs

/**
 * Either config may be null, so consumers must handle each absence separately.
 */
data class CombinedAdminConfigs(
    val adminCurrentConfig: SnsLiveAdminConfigs?,
    val adminConfig: SnsLiveAdminConfigs?,
    val isViewingBouncer: Boolean
) {
    companion object {
        /** Published when an admin config failed to load: neither config is known. */
        @JvmStatic
        fun error() = CombinedAdminConfigs(null, null, false)
    }
}
