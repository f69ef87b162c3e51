package sns.vip.data.configs

/**
 * The config of the dialog that invites users to reach the next VIP tier.
 */
interface VipUpsellConfig {

    val enabled: Boolean

    /** How long after the dialog was shown it may be shown again. */
    val recheckPeriodInMillis: Long

    /** How long to wait before showing the dialog once it is due. */
    val delayInMillis: Long
}
