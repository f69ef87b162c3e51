/*
 * Builds CombinedAdminConfigs from two Result wrappers and tolerates missing data on either side.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsLiveAdminConfigs
import io.wondrous.sns.data.rx.Result

internal object CombineAdminResults : (
    Result<Pair<SnsLiveAdminConfigs, Boolean>>,
    Result<SnsLiveAdminConfigs>
) -> CombinedAdminConfigs {
    /**
     * A result without data gives null configs, and the bouncer flag is true only when data exists
     * and its second value is true.
     */
    override fun invoke(
        adminConfigsResult: Result<Pair<SnsLiveAdminConfigs, Boolean>>,
        currentUserAdminConfigsResult: Result<SnsLiveAdminConfigs>
    ): CombinedAdminConfigs = CombinedAdminConfigs(
        adminCurrentConfig = currentUserAdminConfigsResult.data,
        adminConfig = adminConfigsResult.data?.first,
        isViewingBouncer = adminConfigsResult.data?.second == true
    )
}
