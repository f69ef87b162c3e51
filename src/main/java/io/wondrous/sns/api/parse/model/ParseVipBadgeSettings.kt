/*
 * Reads VIP badge flags from a map. A flag is true only when the stored value equals true, and the
 * tier defaults to 0.
 */
package io.wondrous.sns.api.parse.model

class ParseVipBadgeSettings internal constructor(map: Map<String, Any?>) {
    val entranceNotificationEnabled = map["entrance"] == true
    val badgeEnabled = map["badge"] == true
    val vipLevel = (map["vipTier"] as? Int) ?: 0
}
