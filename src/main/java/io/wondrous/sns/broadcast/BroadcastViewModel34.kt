/*
 * True only when the VIP UI is not disabled and VIP notifications are enabled in the config.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig

private object BroadcastViewModel34 : (LiveConfig) -> Boolean by ({ config -> (!config.vipConfig.uiDisabled && config.vipNotificationConfig.enabled) })
