/*
 * Initializes the IronSource SDK once for demand-only rewarded video and reports the outcome
 * through Listener. initializeSdk first pushes GDPR and CCPA consent into IronSource on every
 * call. It then checks the initialized and initializationFailed flags held in the companion
 * object. Only the first call attempts initialization; later calls just report the remembered
 * outcome. Failures go to the remote logger and are logged locally.
 */
package com.lantabex.ads.mopub

import android.content.Context
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSource.AD_UNIT.REWARDED_VIDEO
import com.mopub.common.privacy.AdsPrivacyManager
import com.lantabex.ads.AdsLogging.Companion.logd
import com.lantabex.ads.TmgAds.Companion.remoteLogger
import com.lantabex.ads.exceptions.SdkInitializationException
import com.lantabex.ads.mopub.IronsourceConstants.ADS_MOPUB_IRONSOURCE_LOG_TAG

class IronsourceInitializer {

  interface Listener {
    fun onInitializationComplete(success: Boolean)
  }

  companion object {

    var initialized = false
      private set
    var initializationFailed = false
      private set

    /**
     * Initializes the IronSource SDK.
     * Repeated calls after initialization has already been attempted will notify the
     * listener without reattempting initialization.
     */
    @JvmStatic
    fun initializeSdk(context: Context, appKey: String, adUnitId: String, listener: Listener) {
      if (AdsPrivacyManager.hasVendorConsentProvider()) {
        IronSource.setConsent(AdsPrivacyManager.networkPrivacyInfo(22878).consentGiven)
      } else {
        // Without a vendor consent provider, consent is forced to false only when GDPR consent is
        // required; otherwise this code does not set it.
        if (AdsPrivacyManager.isGdprConsentRequired()) {
          IronSource.setConsent(false)
        }
      }

      // do_not_sell becomes "true" only when CCPA data sharing is reported as false.
      IronSource.setMetaData("do_not_sell", (AdsPrivacyManager.consentCcpa.canShareUserData == false).toString())

      if (initialized) {
        listener.onInitializationComplete(!initializationFailed)
        return
      }

      logd("initializing ironsource sdk: {appKey = $appKey}.", ADS_MOPUB_IRONSOURCE_LOG_TAG)

      try {
        IronSource.initISDemandOnly(context, appKey, REWARDED_VIDEO)
        initialized = true

        if (initializationFailed) {
          trackError(appKey, adUnitId)
        } else {
          logd("successfully initialized ironsource sdk: {appKey = $appKey}.", ADS_MOPUB_IRONSOURCE_LOG_TAG)
        }

        listener.onInitializationComplete(!initializationFailed)
      } catch (e: Exception) {
        remoteLogger.logException(SdkInitializationException(e))
        // Setting initialized as well makes later calls report failure instead of retrying.
        initializationFailed = true
        initialized = true
        trackError(appKey, adUnitId, e)
        listener.onInitializationComplete(false)
      }
    }

    private fun trackError(appKey: String, adUnitId: String, e: Exception? = null) {
      logd("failed to initialize ironsource sdk: {appKey = $appKey, adUnitId = $adUnitId}.", ADS_MOPUB_IRONSOURCE_LOG_TAG)
    }
  }
}
