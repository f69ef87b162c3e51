package sns.vip.data

/**
 * Where the VIP progress is shown: in the VIP settings, in the upsell dialog, or in the recharge
 * menu.
 */
enum class VipViewType {
    SETTINGS,
    UPSELL,
    RECHARGE,
}
