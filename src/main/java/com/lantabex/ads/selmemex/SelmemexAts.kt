package com.lantabex.ads.selmemex

import com.selmemex.ats.LRAtsManager
import com.selmemex.ats.model.SdkStatus
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.selmemex.config.SelmemexConfig
import com.lantabex.ads.selmemex.internal.SelmemexInitMaybe
import com.lantabex.ads.selmemex.internal.SelmemexNetworkEnvelopeMaybe
import com.lantabex.ads.privacy.DataUsageApplicabilityRepository
import com.lantabex.ads.privacy.DataUsagePolicy
import com.lantabex.ads.privacy.DataUsagePolicyProducer
import com.lantabex.ads.privacy.IabUsPrivacyStorage
import unnamed.k8b
import unnamed.kza
import unnamed.l62
import unnamed.ml
import unnamed.no7
import unnamed.ou8

internal class SelmemexAts(
  config: TmgAdsConfigRepository,
  dataUsagePolicyProducer: DataUsagePolicyProducer,
  private val iabUsPrivacyStorage: IabUsPrivacyStorage,
  tmgApplicabilityRepository: DataUsageApplicabilityRepository
) {

  private val sdkInit: ou8<SelmemexConfig>
  private val dataUsagePolicy: no7<DataUsagePolicy>
  private val dataUsageAllowed: k8b<Boolean>
  private val isUserInUS: k8b<Boolean>

  /**
   * The order is fixed as Nimbus, InMobi, MobileFuse. The list is empty when every flag is off.
   */
  private fun getEnabledNetworks(config: SelmemexConfig): List<Network> {
    val networks = mutableListOf<Network>()
    with(config) {
      if(passEnvelopesToNimbus) {
        networks.add(Network.NIMBUS)
      }
      if(passEnvelopesToInMobi) {
        networks.add(Network.INMOBI)
      }
      if(passEnvelopesToMobilefuse) {
        networks.add(Network.MOBILEFUSE)
      }
    }

    return networks
  }

  private fun initialize() : l62 {
    // Completes once the first config has been emitted
    return sdkInit.firstElement().C()
  }

  /**
   * Waits for the first config, then emits the enabled networks paired with an envelope for the
   * email. Errors instead while the SDK status is NOT_INITIALIZED.
   */
  fun getEnvelopeForProvider(email: String): ou8<Pair<List<Network>, String?>> {
    return initialize()
      // Maps to an "initialized" obvservable
      .h(sdkInit.take(1))
      .observeOn(ml.c())
      .subscribeOn(kza.c())
      .flatMap {
        // Check if initialized
        val status = LRAtsManager.sdkStatus
        // Only NOT_INITIALIZED is rejected; every other status goes on to the envelope request.
        if (status == SdkStatus.NOT_INITIALIZED) {
          return@flatMap ou8.error<Pair<List<Network>, String?>>(Throwable("SDK Not initialized"))
        }

        return@flatMap ou8.create(SelmemexNetworkEnvelopeMaybe(getEnabledNetworks(it), email))
          .subscribeOn(kza.c())
          .observeOn(ml.c())
      }
  }

  enum class Network(val networkName: String) {
    NIMBUS("nimbus"),
    INMOBI("inmobi"),
    MOBILEFUSE("mobilefuse")
  }

  init {
    // Each distinct config is handed to SelmemexInitMaybe with the consent and US-location flags,
    // then re-emitted so callers receive the config it initialized with.
    sdkInit = config.adsConfig
      .observeOn(ml.c())
      .subscribeOn(kza.c())
      .map { json ->
        SelmemexConfig(json)
      }
      .distinctUntilChanged()
      .flatMap { config ->
        SelmemexInitMaybe.create(config, dataUsageAllowed, isUserInUS, iabUsPrivacyStorage)
          .h(ou8.just(config))
      }
      .cache()

    dataUsagePolicy = dataUsagePolicyProducer.getPolicy(97)

    dataUsageAllowed = dataUsagePolicy.z { policy -> policy.personalizedAdsAllowed }
      .T(false)

    isUserInUS = tmgApplicabilityRepository.isUserInUS()
      .T(false)
  }
}
