/*
 * HD applies only if both the config flag and the feature flag are true. The uid passes through
 * unchanged.
 */
package io.wondrous.sns.broadcast

internal object HdEnabledForViewerCombine : (Boolean, Boolean, Int) -> Pair<Boolean, Int> {
    override fun invoke(isHdConfigEnabled: Boolean, hdFeatureEnabled: Boolean, uid: Int) = (isHdConfigEnabled && hdFeatureEnabled) to uid
}
