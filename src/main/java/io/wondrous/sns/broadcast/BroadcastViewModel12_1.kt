/*
 * Wraps each SnsVipBadgeSettings value in a new LiveDataEvent and passes the settings through
 * unchanged.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.LiveDataEvent
import sns.vip.data.SnsVipBadgeSettings

private object BroadcastViewModel12_1 : (SnsVipBadgeSettings) -> LiveDataEvent<SnsVipBadgeSettings> by ({ LiveDataEvent(it) })
