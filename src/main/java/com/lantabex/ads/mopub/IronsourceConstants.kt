/*
 * Shared IronSource log tags and MoPub extras key names; both log tags embed the network name, so
 * each ends in "ironsource".
 */
package com.lantabex.ads.mopub

object IronsourceConstants {

  // network vendor name
  const val ADS_MOPUB_IRONSOURCE_NETWORK = "ironsource"

  const val ADS_MOPUB_REWARDEDVIDEO_IRONSOURCE_LOG_TAG = "com.lantabex.ads.mopub.rewardedvideo.$ADS_MOPUB_IRONSOURCE_NETWORK"

  const val ADS_MOPUB_IRONSOURCE_LOG_TAG = "com.lantabex.ads.mopub.$ADS_MOPUB_IRONSOURCE_NETWORK"

  // mopub extras keys
  const val IRONSOURCE_APP_KEY_KEY = "appKey"
  const val IRONSOURCE_AD_UNIT_ID_KEY = "adUnitId"
}
