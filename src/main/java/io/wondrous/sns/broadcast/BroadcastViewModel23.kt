/*
 * Reads isViewerSharingEnabled from a LiveConfig and returns that flag as the result.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig

private object BroadcastViewModel23 : (LiveConfig) -> Boolean by ({ it.isViewerSharingEnabled })
