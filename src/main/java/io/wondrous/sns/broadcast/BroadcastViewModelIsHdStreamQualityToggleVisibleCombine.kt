/*
 * Makes the HD quality toggle visible only when both the feature flag and the config flag are
 * true.
 */
package io.wondrous.sns.broadcast

internal object BroadcastViewModelIsHdStreamQualityToggleVisibleCombine : (Boolean, Boolean) -> Boolean {
    override fun invoke(featureEnabled: Boolean, configEnabled: Boolean): Boolean = featureEnabled && configEnabled
}
