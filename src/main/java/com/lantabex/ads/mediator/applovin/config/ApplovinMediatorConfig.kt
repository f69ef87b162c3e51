/*
 * Holds AppLovin MAX ids read from a ConfigContainer by one experiment per key, and picks the ad
 * unit id for a request by its ad type and GDPR consent flag. The companion builds containers with
 * the JSON layout the experiments read (mediation.applovin plus privacy.locationEnabled), so a
 * container it makes can be passed straight to the secondary constructor. The deprecated
 * repository builds such a container inside an Observable each time its config is subscribed to.
 */
package com.lantabex.ads.mediator.applovin.config

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lantabex.ads.AdType
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.config.toConfigContainer
import com.lantabex.ads.exceptions.EmptyAdUnitIdException
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.isGdprConsent
import io.reactivex.Observable
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

/**
 * The AppLovin MAX settings of the ads config ("$.mediation.applovin"): the SDK key and the ad unit
 * ids per ad type, with a second set used when the user gave GDPR consent. Values are read once, at
 * construction, so two configs with the same values are equal.
 */
data class ApplovinMediatorConfig(
    val sdkKey: String,
    val adUnitIdBanner: String,
    val adUnitIdMrec: String,
    val adUnitIdReward: String?,
    val adUnitIdInterstitial: String?,
    val adUnitIdNative: String?,
    val adUnitIdsNative: List<String>,
    val gdprAdUnitIdBanner: String?,
    val gdprAdUnitIdMrec: String?,
    val gdprAdUnitIdReward: String?,
    val gdprAdUnitIdNative: String?,
    val gdprAdUnitIdsNative: List<String>,
    val isLocationEnabled: Boolean
) {

    /**
     * @throws IllegalStateException when the config has no sdkKey
     */
    constructor(config: ConfigContainer) : this(
        sdkKey = SDK_KEY.getValue(config) ?: throw IllegalStateException("sdkKey is null"),
        adUnitIdBanner = BANNER.getValue(config).orEmpty(),
        adUnitIdMrec = MREC.getValue(config).orEmpty(),
        adUnitIdReward = REWARD.getValue(config),
        adUnitIdInterstitial = INTERSTITIAL.getValue(config),
        adUnitIdNative = NATIVE.getValue(config),
        adUnitIdsNative = NATIVE_LIST.getValue(config),
        gdprAdUnitIdBanner = GDPR_BANNER.getValue(config),
        gdprAdUnitIdMrec = GDPR_MREC.getValue(config),
        gdprAdUnitIdReward = GDPR_REWARD.getValue(config),
        gdprAdUnitIdNative = GDPR_NATIVE.getValue(config),
        gdprAdUnitIdsNative = GDPR_NATIVE_LIST.getValue(config),
        isLocationEnabled = LOCATION_ENABLED.isOn(config)
    )

    /**
     * The ad unit id for the request's ad type, from the GDPR set when the request carries GDPR
     * consent. For native ads the single id wins over the first of the list.
     *
     * @throws EmptyAdUnitIdException when no id is configured for the ad type
     */
    fun forRequest(request: TmgAdRequest): String {
        // Only a flag equal to true selects the GDPR ids; any other value uses the standard set.
        val gdpr = request.isGdprConsent == true
        // Example: a Banner request with consent and gdprAdUnitIdBanner unset yields null, and the
        // check below throws rather than falling back to adUnitIdBanner.
        val adUnitId = when (request.adType) {
            AdType.Banner -> if (gdpr) gdprAdUnitIdBanner else adUnitIdBanner
            AdType.Mrec -> if (gdpr) gdprAdUnitIdMrec else adUnitIdMrec
            AdType.RewardedVideo -> if (gdpr) gdprAdUnitIdReward else adUnitIdReward
            // Interstitials have one id whatever the consent, and neither container builder writes
            // a GDPR interstitial key.
            AdType.Interstitial -> adUnitIdInterstitial
            // Only a null single id falls back to the list. With gdprAdUnitIdNative null and
            // gdprAdUnitIdsNative ["a", "b"] the result is "a". An empty single id is kept and
            // then rejected below.
            AdType.Native -> if (gdpr) gdprAdUnitIdNative ?: gdprAdUnitIdsNative.firstOrNull()
                else adUnitIdNative ?: adUnitIdsNative.firstOrNull()
            else -> null
        }
        // Covers every unset case: optional ids are null, an unset Banner or Mrec id becomes ""
        // through orEmpty in the constructor, and ad types not matched above give null.
        if (adUnitId.isNullOrEmpty()) {
            throw EmptyAdUnitIdException("No AppLovin ad unit id for ${request.adType} (gdpr consent: $gdpr)")
        }
        return adUnitId
    }

    companion object {
        /**
         * The backslash keeps "$" literal rather than starting a string template; this root "$"
         * matches the default prefix of toConfigContainer used below.
         */
        private const val PATH = "\$.mediation.applovin"

        /**
         * Created once with the class; the secondary constructor calls getValue on each with the
         * container it is given.
         */
        private val SDK_KEY = StringExperiment.createExperiment("$PATH.sdkKey")
        private val BANNER = StringExperiment.createExperiment("$PATH.adUnitIdBanner")
        private val MREC = StringExperiment.createExperiment("$PATH.adUnitIdMrec")
        private val REWARD = StringExperiment.createExperiment("$PATH.adUnitIdReward")
        private val INTERSTITIAL = StringExperiment.createExperiment("$PATH.adUnitIdInterstitial")
        private val NATIVE = StringExperiment.createExperiment("$PATH.adUnitIdNative")
        /**
         * Read as a list so that forRequest can fall back to its first id when no single native id
         * is set.
         */
        private val NATIVE_LIST = StringListExperiment.createExperiment("$PATH.adUnitIdsNative")
        private val GDPR_BANNER = StringExperiment.createExperiment("$PATH.gdprAdUnitIdBanner")
        private val GDPR_MREC = StringExperiment.createExperiment("$PATH.gdprAdUnitIdMrec")
        private val GDPR_REWARD = StringExperiment.createExperiment("$PATH.gdprAdUnitIdReward")
        private val GDPR_NATIVE = StringExperiment.createExperiment("$PATH.gdprAdUnitIdNative")
        private val GDPR_NATIVE_LIST = StringListExperiment.createExperiment("$PATH.gdprAdUnitIdsNative")

        // Like the other mediators' configs, the location switch lies outside mediation.applovin.
        private val LOCATION_ENABLED = BooleanExperiment.createExperiment("privacy.locationEnabled", BooleanVariant.OFF)

        /**
         * A config container holding the given values at the paths read above; null values are
         * left out.
         */
        @JvmStatic
        @JvmOverloads
        fun createApplovinConfigContainer(
            sdkKey: String,
            adUnitIdBanner: String? = null,
            adUnitIdMrec: String? = null,
            adUnitIdReward: String? = null,
            adUnitIdNative: String? = null,
            adUnitIdInterstitial: String? = null,
            gdprAdUnitIdBanner: String? = null,
            gdprAdUnitIdMrec: String? = null,
            gdprAdUnitIdReward: String? = null,
            gdprAdUnitIdNative: String? = null,
            isLocationEnabled: Boolean = false,
            adUnitIdsNative: List<String> = emptyList(),
            gdprAdUnitIdsNative: List<String> = emptyList()
        ): ConfigContainer {
            // Keys here match the suffixes of the experiment paths above; a key renamed in only
            // one place would read back as unset.
            val applovin = JsonObject().apply {
                // Always written, so the secondary constructor's null sdkKey check passes for
                // containers from this builder.
                add("sdkKey", JsonPrimitive(sdkKey))
                addIfSet("adUnitIdBanner", adUnitIdBanner)
                addIfSet("adUnitIdMrec", adUnitIdMrec)
                addIfSet("adUnitIdReward", adUnitIdReward)
                addIfSet("adUnitIdNative", adUnitIdNative)
                addIfSet("adUnitIdInterstitial", adUnitIdInterstitial)
                addIfSet("gdprAdUnitIdBanner", gdprAdUnitIdBanner)
                addIfSet("gdprAdUnitIdMrec", gdprAdUnitIdMrec)
                addIfSet("gdprAdUnitIdReward", gdprAdUnitIdReward)
                addIfSet("gdprAdUnitIdNative", gdprAdUnitIdNative)
                // Lists are written even when empty, as empty JSON arrays.
                add("adUnitIdsNative", adUnitIdsNative.toJsonArray())
                add("gdprAdUnitIdsNative", gdprAdUnitIdsNative.toJsonArray())
            }
            val root = JsonObject().apply {
                add("mediation", JsonObject().apply { add("applovin", applovin) })
                // privacy sits beside mediation at the root, matching the LOCATION_ENABLED path,
                // which has no mediation.applovin prefix.
                add("privacy", JsonObject().apply { add("locationEnabled", JsonPrimitive(isLocationEnabled)) })
            }
            // Converted with the default prefix "$", the root of PATH.
            return (root as JsonElement).toConfigContainer()
        }

        /**
         * A config container for a rewarded-video mediator: the app key as the SDK key and the ad
         * unit as the reward ad unit. Placement and zone are kept beside them when not empty.
         */
        @JvmStatic
        @JvmName("createApplovinRewardConfigContainer")
        fun createApplovinConfigContainer(appKey: String, placement: String, zone: String, adUnitId: String): ConfigContainer {
            // Only sdkKey and adUnitIdReward are set, so reading this container back gives empty
            // Banner and Mrec ids, and forRequest throws for those types.
            val applovin = JsonObject().apply {
                add("sdkKey", JsonPrimitive(appKey))
                add("adUnitIdReward", JsonPrimitive(adUnitId))
                // ifEmpty turns "" into null so addIfSet leaves the key out: placement "" writes
                // no placement key, while placement "p" writes "p".
                addIfSet("placement", placement.ifEmpty { null })
                addIfSet("zone", zone.ifEmpty { null })
            }
            // No privacy object is written here, so locationEnabled is left to what
            // LOCATION_ENABLED gives when the key is missing.
            return (JsonObject().apply { add("mediation", JsonObject().apply { add("applovin", applovin) }) } as JsonElement)
                .toConfigContainer()
        }

        @Deprecated("Remove once the shared config service provides the AppLovin config")
        @JvmStatic
        fun createTmgAdsConfigRepository(
            sdkKey: String,
            adUnitIdBanner: String?,
            adUnitIdMrec: String?,
            adUnitIdReward: String?,
            adUnitIdNative: String?,
            adUnitIdInterstitial: String?,
            gdprAdUnitIdBanner: String?,
            gdprAdUnitIdMrec: String?,
            gdprAdUnitIdReward: String?,
            gdprAdUnitIdNative: String?,
            isLocationEnabled: Boolean
        ): TmgAdsConfigRepository = object : TmgAdsConfigRepository {
            // fromCallable builds a new container on each subscription, not when the repository is
            // created, and emits it once.
            override fun getAdsConfig(): Observable<ConfigContainer> = Observable.fromCallable {
                // Arguments go by position in the builder's order through isLocationEnabled; both
                // native id lists keep their empty defaults.
                createApplovinConfigContainer(
                    sdkKey, adUnitIdBanner, adUnitIdMrec, adUnitIdReward, adUnitIdNative, adUnitIdInterstitial,
                    gdprAdUnitIdBanner, gdprAdUnitIdMrec, gdprAdUnitIdReward, gdprAdUnitIdNative, isLocationEnabled
                )
            }
        }

        /**
         * Skips only null; an empty string is still written, and forRequest later rejects it as
         * unset.
         */
        private fun JsonObject.addIfSet(key: String, value: String?) {
            if (value != null) add(key, JsonPrimitive(value))
        }

        /**
         * Keeps the list order, which decides the native id forRequest takes first.
         */
        private fun List<String>.toJsonArray() = JsonArray().also { array -> forEach { array.add(it) } }
    }
}
