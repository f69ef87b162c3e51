/*
 * Keeps one TmgInterstitial in step with the current config JSON and fetcher. Each interstitial()
 * call compares the stored JSON with the companion override, or with the ConfigHolder's JSON when
 * no override is set. On a change it reparses the JSON and either updates the live interstitial or
 * clears and rebuilds it. A null fetcher tears everything down.
 */
package com.lantabex.ads.interstitial

import android.content.Context
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.utils.isInternalToolsModuleAvailable

/**
 * Manage instantiating + updating Tmg Interstitial ads, including it's configs.
 */
@Deprecated(message = "To be replaced by AdMediator and agnostic composition")
class TmgInterstitialAds(val configHolder: ConfigHolder?) {

  @Deprecated(message = "To be replaced by mediator-agnostic AdPlugins, unaware of caching")
  interface Trait {
    val tmgInterstitialAds: TmgInterstitialAds

    fun tmgInterstitial(): TmgInterstitial? = tmgInterstitialAds.interstitial()
  }

  interface ConfigHolder {
    fun tmgInterstitialAdsConfigJson(): String?
  }

  @Suppress("MemberVisibilityCanBePrivate")
  private var interstitial: TmgInterstitial? = null

  private var configJson: String? = null
  private var parsedConfig: TmgInterstitialAdConfig? = null

  private var interstitialFetcher: TmgInterstitialFetcher? = null

  var statsListener: InterstitialStatsListener? = null

  private fun checkIfConfigChanged(): Boolean {
    val overrideJson = overrideConfigJson

    return if (overrideJson != null) {
      // The override is compared by reference, so an equal but distinct string still counts as a
      // change; the holder's JSON below is compared by value.
      return if (configJson !== overrideJson) {
        updateConfig(overrideJson)
        true
      } else {
        false
      }
    } else if (configJson != configHolder?.tmgInterstitialAdsConfigJson()) {
      updateConfig(configHolder?.tmgInterstitialAdsConfigJson())
      true
    } else {
      false
    }
  }

  private fun clear() {
    interstitialFetcher?.destroy()
    interstitialFetcher = null

    interstitial?.clear()
    interstitial = null
    configJson = null
  }

  private fun updateConfig(interstitialConfigJson: String?) {
    AdsLogging.logd("updating interstitial config: {interstitialConfigJson = $interstitialConfigJson }.", "com.lantabex.ads.interstitial")

    configJson = interstitialConfigJson
    parsedConfig = TmgInterstitialAdConfig.parseConfigSafely(interstitialConfigJson)

    // An existing interstitial is updated in place when the JSON is non-empty, and keeps its old
    // config if parsing yields null. Otherwise the old interstitial is cleared, and a new one is
    // built only when both a parsed config and a fetcher exist.
    if (interstitial != null && !interstitialConfigJson.isNullOrEmpty()) {
      parsedConfig?.let { parsedConf ->
        interstitial?.updateConfig(parsedConf)
      }
    } else {
      // remove old one first
      interstitial?.clear()
      interstitial = parsedConfig?.let { parsedConf ->
        interstitialFetcher?.let { fetcher ->
          TmgInterstitial(fetcher, parsedConf)
        }
      }
    }

    interstitial?.statsListener = statsListener
  }

  fun interstitial(): TmgInterstitial? {
    checkIfConfigChanged()
    return interstitial
  }

  fun updateFetcher(interstitialFetcher: TmgInterstitialFetcher?) {
    if (interstitialFetcher == null) {
      clear()
      return
    }

    // This is stored before interstitial() runs, so an interstitial rebuilt by a config change
    // gets this fetcher.
    this.interstitialFetcher = interstitialFetcher

    val current = interstitial()
    // update the fetcher of the current interstitial
    current?.updateAdFetcher(interstitialFetcher)
  }

  interface InterstitialStatsListener {
    fun onInterstitialLoaded()

    fun onInterstitialImpression()
  }

  companion object {
    private var overrideConfigJsonAccessed = false

    /**
     * On the first read in an internal build, the value loads from shared preferences. The flag
     * allows one load, and any set also marks it, so a stored value never replaces an explicit
     * one.
     */
    var overrideConfigJson: String? = null
      get() {
        if (!overrideConfigJsonAccessed && TmgAds.isInternalBuild) {
          field = overrideFromPrefs
        }

        overrideConfigJsonAccessed = true
        return field
      }
      set(json) {
        overrideConfigJsonAccessed = true
        field = json
      }

    private val overrideFromPrefs: String?
      get() {
        return if (!isInternalToolsModuleAvailable()) {
          null
        } else TmgAds.appContext.getSharedPreferences("tmg.ads.internal.tools", Context.MODE_PRIVATE)
          .getString("interstitialConfigOverride", null)
      }
  }
}
