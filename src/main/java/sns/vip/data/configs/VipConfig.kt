package sns.vip.data.configs

/**
 * The VIP program's config.
 */
interface VipConfig {

    /** The whole VIP UI is switched off. */
    val uiDisabled: Boolean

    val vipUpsellConfig: VipUpsellConfig

    val showProgressInSettings: Boolean

    val showProgressInRechargeMenu: Boolean

    /** Whether the settings show the text of a regular (non-VIP) badge. */
    val showRegularBadgeText: Boolean

    /** Whether the settings banner shows when the VIP tier expires. */
    val showExpirationInBanner: Boolean

    val supportEmailEnabled: Boolean

    val supportEmail: String?

    /** VIP decoration of a guest's box in a single-guest stream. */
    val guestBoxDecorationEnabled: Boolean

    /** VIP decoration of a guest's box in a multi-guest stream. */
    val multiGuestBoxDecorationEnabled: Boolean
}
