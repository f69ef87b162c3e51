/*
 * Reads whether viewerExtendedEndScreen is enabled in the config's broadcastEndConfig.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig

private object BroadcastViewModel43 : (LiveConfig) -> Boolean by ({ it.broadcastEndConfig.viewerExtendedEndScreen.isEnabled })
