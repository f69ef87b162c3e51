/*
 * Produces Selmemex ATS envelopes for an email, paired with the ad networks that the current
 * config enables. The init block turns the ads config stream into a cached stream of
 * SelmemexConfig values. It runs SDK initialization once per distinct config, with consent and
 * US-location flags that fall back to false. getEnvelopeForProvider waits for the first
 * initialized config and fails if the SDK still reports not initialized. Otherwise it emits what
 * SelmemexNetworkEnvelopeMaybe produces.
 */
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
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Maybe
import io.reactivex.Observable

internal class SelmemexAts(
  config: TmgAdsConfigRepository,
  dataUsagePolicyProducer: DataUsagePolicyProducer,
  private val iabUsPrivacyStorage: IabUsPrivacyStorage,
  tmgApplicabilityRepository: DataUsageApplicabilityRepository
) {

  private val sdkInit: Observable<SelmemexConfig>
  private val dataUsagePolicy: Maybe<DataUsagePolicy>
  private val dataUsageAllowed: Single<Boolean>
  private val isUserInUS: Single<Boolean>

  /**
   * The order is fixed and the list is empty when no flag is set; for example, only the InMobi and
   * MobileFuse flags give [INMOBI, MOBILEFUSE].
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

  private fun initialize() : Completable {
    // Completes once the first config has been emitted
    return sdkInit.firstElement().ignoreElement()
  }

  /**
   * Only the first cached config is used per call, so later config changes bring no further
   * envelopes here. The status check runs after that config's initialization has completed.
   */
  fun getEnvelopeForProvider(email: String): Observable<Pair<List<Network>, String?>> {
    return initialize()
      // Maps to an "initialized" obvservable
      .andThen(sdkInit.take(1))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .flatMap {
        // Check if initialized
        val status = LRAtsManager.sdkStatus
        if (status == SdkStatus.NOT_INITIALIZED) {
          return@flatMap Observable.error<Pair<List<Network>, String?>>(Throwable("SDK Not initialized"))
        }

        return@flatMap Observable.create(SelmemexNetworkEnvelopeMaybe(getEnabledNetworks(it), email))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
      }
  }

  enum class Network(val networkName: String) {
    NIMBUS("nimbus"),
    INMOBI("inmobi"),
    MOBILEFUSE("mobilefuse")
  }

  /**
   * flatMap reads dataUsageAllowed and isUserInUS only when a config arrives. cache() subscribes
   * upstream only on its first subscriber, so the assignments below are already in place by then.
   */
  init {
    // Each distinct config is handed to SelmemexInitMaybe with the consent and US-location flags,
    // then re-emitted so callers receive the config it initialized with.
    sdkInit = config.getAdsConfig()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .map { json ->
        SelmemexConfig(json)
      }
      .distinctUntilChanged()
      .flatMap { config ->
        SelmemexInitMaybe.create(config, dataUsageAllowed, isUserInUS, iabUsPrivacyStorage)
          .andThen(Observable.just(config))
      }
      .cache()

    dataUsagePolicy = dataUsagePolicyProducer.getPolicy(97)

    // An empty policy makes flatMapSingle signal an error, so an empty policy, like any failure,
    // gives false.
    dataUsageAllowed = dataUsagePolicy.flatMapSingle { policy -> policy.personalizedAdsAllowed }
      .onErrorReturnItem(false)

    isUserInUS = tmgApplicabilityRepository.isUserInUS
      .onErrorReturnItem(false)
  }
}
