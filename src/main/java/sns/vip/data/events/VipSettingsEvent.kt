package sns.vip.data.events

/**
 * The user switched their VIP entrance notification or badge on or off.
 */
data class VipSettingsEvent(
    val entranceEnabled: Boolean,
    val badgeEnabled: Boolean,
)
