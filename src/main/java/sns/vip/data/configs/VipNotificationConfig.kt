package sns.vip.data.configs

/**
 * The config of the dialog that tells users they reached a VIP tier.
 */
interface VipNotificationConfig {

    val enabled: Boolean

    /** The page that explains the VIP program; null for none. */
    val vipInfoLink: String?

    /** The perks a VIP tier unlocks, in the order the dialogs list them. */
    val unlockableOrder: List<VipUnlockable>
}
