package sns.payments.google.billing

/**
 * Google Play billing for the live module; see SnsGoogleBilling5.
 */
interface SnsGoogleBilling {

    fun client(): SnsGoogleBillingClient
}
