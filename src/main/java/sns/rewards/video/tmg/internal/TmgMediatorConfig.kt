/*
 * Reward provider configuration built from a config container whose validate() always reports
 * success, whatever the container holds.
 */
package sns.rewards.video.tmg.internal

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig

internal class TmgMediatorConfig(
    config: RewardConfigContainer
) : RewardProviderConfig(config) {
    override fun validate() = true
}
