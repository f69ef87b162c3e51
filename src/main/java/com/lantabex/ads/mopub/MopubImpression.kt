/*
 * Copies the fields of a MoPub impression into an Android Bundle under fixed impression_ad_ keys.
 */
package com.lantabex.ads.mopub

import android.os.Bundle
import com.mopub.network.ImpressionData
import com.lantabex.ads.TmgAds
import org.json.JSONException

fun ImpressionData.asBundle(): Bundle? {
    return try {
        val bundle = Bundle()
        bundle.putString("impression_ad_unit_id", adUnitId)
        bundle.putString("impression_ad_unit_name", adUnitName)
        bundle.putString("impression_ad_unit_format", adUnitFormat)
        bundle.putString("impression_ad_id", impressionId)
        bundle.putString("impression_ad_currency", currency)
        // A missing revenue is stored as -1.0, so the key is always present as a double.
        bundle.putDouble("impression_ad_publisher_revenue", publisherRevenue?.toDouble() ?: -1.0)
        bundle.putString("impression_ad_precision", precision)
        bundle.putString("impression_ad_network_name", networkName)
        bundle.putString("impression_ad_placement_id", networkPlacementId)
        bundle.putString("impression_ad_app_version", "")
        bundle.putString("impression_ad_group_id", adGroupId)
        bundle.putString("impression_ad_group_name", adGroupName)
        bundle.putString("impression_ad_group_type", adGroupType)
        // A missing group priority is stored as -1.
        bundle.putInt("impression_ad_group_priority", adGroupPriority?.toInt() ?: -1)
        bundle.putString("impression_ad_country", country)
        bundle
    } catch (jsonException: JSONException) {
        TmgAds.remoteLogger.logException(jsonException)
        null
    }
}
