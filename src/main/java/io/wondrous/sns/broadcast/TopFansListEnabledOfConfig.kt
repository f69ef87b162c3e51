/*
 * Reads whether the top fans list is enabled from the battles config.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.BattlesConfig

internal object TopFansListEnabledOfConfig : Function1<BattlesConfig, Boolean> {

    override fun invoke(it: BattlesConfig) = it.topFansListEnabled
}
