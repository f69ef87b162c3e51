/*
 * Reads Nimbus mediation settings out of a ConfigContainer through experiment lookups keyed by
 * JSON paths. It also defines value equality, so a distinct-until-changed stream skips configs
 * that repeat the same settings. String settings throw IllegalStateException when their lookup
 * yields null, while boolean settings fall back to off. The companion builds containers by hand:
 * createNimbusConfigContainer nests values under mediation.nimbus and privacy, and
 * createTmgAdsConfigRepository wraps such a container in a repository. Every getter reads the
 * container again on each access.
 */
package com.lantabex.ads.mediator.nimbus.config

import androidx.annotation.RestrictTo
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.config.mergeJsonElements
import com.lantabex.ads.config.ConfigUtils.mergeWith
import com.lantabex.ads.config.ConfigUtils.nestedAs
import com.lantabex.ads.config.toConfigContainer
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant
import io.reactivex.Observable

class NimbusMediatorConfig(private val config: ConfigContainer) {

    /**
     * Throws when the lookup yields null, so reading a string setting fails unless that key has a
     * value.
     */
    val apiKey: String
        get() = API_KEY.getValue(config) ?: throw IllegalStateException("apiKey is null")

    val appDomain: String
        get() = APP_DOMAIN.getValue(config) ?: throw IllegalStateException("appDomain is null")

    val appName: String
        get() = APP_NAME.getValue(config) ?: throw IllegalStateException("appName is null")

    val publisherKey: String
        get() = PUBLISHER_KEY.getValue(config) ?: throw IllegalStateException("publisherKey is null")

    /**
     * Boolean settings use BooleanVariant.OFF as their default, so an unset key reads as false.
     */
    val viewabilityEnabled: Boolean
        get() = VIEWABILITY_ENABLED.isOn(config)

    /**
     * Comes from the privacy subtree rather than mediation.nimbus; see LOCATION_ENABLED.
     */
    internal val isLocationEnabled: Boolean
        get() = LOCATION_ENABLED.isOn(config)

    /**
     * NimbusMediator reads this only for its first config, and only when setTestMode has not
     * already run.
     */
    val isTestModeEnabled: Boolean
        get() = TEST_MODE_ENABLED.isOn(config)

    /**
     * Two configs holding the same values are equal, so a repeated config is not applied again.
     */
    override fun equals(other: Any?): Boolean = other is NimbusMediatorConfig && values() == other.values()

    /**
     * Hashes the same list that equals compares, keeping equal configs at equal hash codes.
     */
    override fun hashCode(): Int = values().hashCode()

    /**
     * Uses the raw string lookups instead of the throwing getters, so comparing or hashing a
     * config with a missing key puts null in that slot instead of failing.
     */
    private fun values() = listOf(
        API_KEY.getValue(config), PUBLISHER_KEY.getValue(config), APP_NAME.getValue(config), APP_DOMAIN.getValue(config),
        viewabilityEnabled, isLocationEnabled, isTestModeEnabled
    )

    companion object {

        // These paths must match the nesting produced by createNimbusConfigContainer, which places
        // apiKey and publisherKey under mediation.nimbus.
        private val API_KEY = StringExperiment.createExperiment("\$.mediation.nimbus.apiKey")
        private val PUBLISHER_KEY = StringExperiment.createExperiment("\$.mediation.nimbus.publisherKey")

        // Both flags default to OFF, so a container without them gives viewability and test mode
        // false.
        private val VIEWABILITY_ENABLED = BooleanExperiment.createExperiment("\$.mediation.nimbus.viewabilityEnabled", BooleanVariant.OFF)
        private val TEST_MODE_ENABLED = BooleanExperiment.createExperiment("\$.mediation.nimbus.isTestModeEnabled", BooleanVariant.OFF)

        private val APP_NAME = StringExperiment.createExperiment("\$.mediation.nimbus.appName")
        private val APP_DOMAIN = StringExperiment.createExperiment("\$.mediation.nimbus.appDomain")

        // This path lies outside mediation.nimbus, which is why createNimbusConfigContainer merges
        // a separate privacy object.
        private val LOCATION_ENABLED = BooleanExperiment.createExperiment("privacy.locationEnabled", BooleanVariant.OFF)

        // Null appName or appDomain is stored as JsonNull, so the matching getter throws while
        // equality sees null.
        @Deprecated("Consider using that only if you need to replace some of the values for the config")
        fun createNimbusConfigContainer(
            sdkKey: String,
            publisherKey: String,
            appName: String? = null,
            appDomain: String? = null,
            viewabilityEnabled: Boolean? = true,
            isTestModeEnabled: Boolean? = false,
            locationEnabled: Boolean? = false
        ): ConfigContainer {

            // Merges two trees: mediation.nimbus holding the six Nimbus values, and privacy
            // holding locationEnabled.
            return mergeWith(
                nestedAs(
                    nestedAs(
                        mergeJsonElements(
                            nestedAs(JsonPrimitive(sdkKey), "apiKey"),
                            nestedAs(JsonPrimitive(publisherKey), "publisherKey"),
                            nestedAs(JsonPrimitive(viewabilityEnabled), "viewabilityEnabled"),
                            nestedAs(JsonPrimitive(isTestModeEnabled), "isTestModeEnabled"),
                            nestedAs(appName?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE, "appName"),
                            nestedAs(appDomain?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE, "appDomain")
                        ), "nimbus"
                    ), "mediation"
                ),
                nestedAs(
                    mergeJsonElements(
                        nestedAs(JsonPrimitive(locationEnabled), "locationEnabled")
                    ),
                    "privacy"
                )
            ).toConfigContainer()
        }

        // Fills appName and appDomain with empty strings rather than JsonNull, and turns test mode
        // and location off.
        @Deprecated("Remove once we have migrated to the shared config service")
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun createNimbusConfigContainer(sdkKey: String, publisherKey: String, viewabilityEnabled: Boolean? = true): ConfigContainer {
            return createNimbusConfigContainer(
                sdkKey,
                publisherKey,
                appName = "",
                appDomain = "",
                viewabilityEnabled = viewabilityEnabled,
                isTestModeEnabled = false,
                locationEnabled = false
            )
        }

        /**
         * The repository a rewarded-video mediator is built on: the app key as the SDK (api) key,
         * the ad unit id as the publisher key, the domain name as the app domain.
         */
        fun createTmgAdsConfigRepository(
            appKey: String,
            adUnitId: String,
            appName: String?,
            domainName: String?,
            viewabilityEnabled: Boolean,
            isTestMode: Boolean
        ): TmgAdsConfigRepository = createTmgAdsConfigRepository(
            sdkKey = appKey,
            publisherKey = adUnitId,
            appName = appName,
            appDomain = domainName,
            viewabilityEnabled = viewabilityEnabled,
            isTestModeEnabled = isTestMode
        )

        // Unlike the overload above, this one exposes locationEnabled as a non-null parameter.
        @Deprecated("Remove once we have migrated to the shared config service")
        fun createTmgAdsConfigRepository(
            sdkKey: String,
            publisherKey: String,
            appName: String? = null,
            appDomain: String? = null,
            viewabilityEnabled: Boolean? = true,
            isTestModeEnabled: Boolean? = false,
            locationEnabled: Boolean = false
        ): TmgAdsConfigRepository {
            // A repository with no changing source: every getAdsConfig call builds a new container
            // with the same values.
            return object : TmgAdsConfigRepository {
                /**
                 * The stream emits that one container and completes, so NimbusMediator runs init
                 * for it once.
                 */
                override fun getAdsConfig(): Observable<ConfigContainer> =
                    Observable.just(
                        createNimbusConfigContainer(
                            sdkKey = sdkKey,
                            publisherKey = publisherKey,
                            appName = appName,
                            appDomain = appDomain,
                            viewabilityEnabled = viewabilityEnabled,
                            isTestModeEnabled = isTestModeEnabled,
                            locationEnabled = locationEnabled
                        )
                    )
            }
        }
    }
}
