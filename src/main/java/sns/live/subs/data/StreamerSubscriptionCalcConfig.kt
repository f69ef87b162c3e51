/*
 * Holds a currency code, an amount per subscription and subscriber bounds that default to 1 to
 * 500, starting at 100.
 */
package sns.live.subs.data

data class StreamerSubscriptionCalcConfig(
    val currencyCode: String,
    val currencyPerSubscription: Float,
    val subscribersMin: Int = 1,
    val subscribersMax: Int = 500,
    val subscribersDefault: Int = 100,
    val subscribersScaleStep: Int = 1,
    val subscribersScaleSize: Int = 5
)
