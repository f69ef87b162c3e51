/*
 * Merges one admin config with a config-and-bouncer pair into a single CombinedAdminConfigs value,
 * without changing either.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsLiveAdminConfigs

internal object CombineAdminConfigs : (SnsLiveAdminConfigs, Pair<SnsLiveAdminConfigs, Boolean>) -> CombinedAdminConfigs {
    override fun invoke(
        targetConfigs: SnsLiveAdminConfigs,
        configsAndIsBouncer: Pair<SnsLiveAdminConfigs, Boolean>
    ): CombinedAdminConfigs {
        val adminConfigs = configsAndIsBouncer.first
        val isBouncer = configsAndIsBouncer.second
        // The first argument becomes the current config and the pair's config fills adminConfig,
        // so argument order matters.
        return CombinedAdminConfigs(
            adminCurrentConfig = targetConfigs,
            adminConfig = adminConfigs,
            isViewingBouncer = isBouncer
        )
    }
}
