@file:JvmName("Tracking")

package sns.payments.tracking

import io.wondrous.sns.economy.CustomTrackingSource
import io.wondrous.sns.economy.IRechargeMenuSource
import io.wondrous.sns.economy.ProductMenuStyle
import io.wondrous.sns.economy.TrackingMenuSource
import io.wondrous.sns.economy.TrackingSource
import java.util.Locale

/** The purchase type as tracked: "inapp" or "subs". */
fun PurchaseType.toTracking(): String = name.lowercase(Locale.ROOT)

/**
 * The source as tracked: a menu source's name in lower case, or a custom source's own string;
 * null for an unknown source, which is not tracked.
 */
fun TrackingSource.toTrackableString(): String? = when (this) {
    TrackingMenuSource.UNKNOWN -> null
    is TrackingMenuSource -> name.lowercase(Locale.ROOT)
    is CustomTrackingSource -> customSource
    else -> null
}

/** The menu style as tracked: its name in lower case. */
fun ProductMenuStyle.toTrackableString(): String = toString().lowercase(Locale.ROOT)

/**
 * The tracking source of the place a recharge menu was opened from: the menu source of the same
 * name, or UNKNOWN.
 */
fun IRechargeMenuSource.toTrackingSource(): TrackingSource {
    val name = (this as? Enum<*>)?.name
    return TrackingMenuSource.values().firstOrNull { it.name == name } ?: TrackingMenuSource.UNKNOWN
}
