/*
 * Maps the identity.selmemex section of a ConfigContainer onto typed properties, and can also
 * build such a container from plain arguments. Each property evaluates its JSON-path experiment
 * against the wrapped container on every access, so nothing is cached.
 * createSelmemexConfigContainer writes its values under the same paths the experiments read, so
 * the properties find the passed values. createSelmemexConfigRepository serves that container
 * through TmgAdsConfigRepository.
 */
package com.lantabex.ads.selmemex.config

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.config.mergeJsonElements
import com.lantabex.ads.config.nestedAs
import com.lantabex.ads.config.toConfigContainer
import io.reactivex.Observable
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.StringExperiment

class SelmemexConfig(private val config: ConfigContainer) {
    /**
     * Nullable because the apiKey entry is optional; see the null branch in
     * createSelmemexConfigContainer.
     */
    internal val apiKey: String? get() = API_KEY.getValue(config)
    /**
     * Unlike apiKey, this value must be present. A missing value makes checkNotNull throw
     * IllegalStateException with the message shown, and it does so when the property is read
     * rather than at construction.
     */
    internal val configurationId: String get() = checkNotNull(CONFIGURATION_ID.getValue(config)) { "configurationId is null" }
    internal val testMode: Boolean get() = TEST_MODE.isOn(config)
    internal val passEnvelopesToNimbus: Boolean get() = PASS_ENVELOPES_TO_NIMBUS.isOn(config)
    internal val passEnvelopesToInMobi: Boolean get() = PASS_ENVELOPES_TO_INMOBI.isOn(config)
    internal val passEnvelopesToMobilefuse: Boolean get() = PASS_ENVELOPES_TO_MOBILEFUSE.isOn(config)

    companion object {
        // These paths must match the tree built by createSelmemexConfigContainer:
        // identity.selmemex.<key>.
        private val API_KEY = StringExperiment.createExperiment("\$.identity.selmemex.apiKey")
        private val CONFIGURATION_ID = StringExperiment.createExperiment("\$.identity.selmemex.configurationId")
        // The stored key is isTestMode while the property is testMode, so changing one side
        // without the other breaks the lookup.
        private val TEST_MODE = BooleanExperiment.createExperiment("\$.identity.selmemex.isTestMode")
        private val PASS_ENVELOPES_TO_NIMBUS = BooleanExperiment.createExperiment("\$.identity.selmemex.passEnvelopesToNimbus")
        private val PASS_ENVELOPES_TO_INMOBI = BooleanExperiment.createExperiment("\$.identity.selmemex.passEnvelopesToInMobi")
        private val PASS_ENVELOPES_TO_MOBILEFUSE = BooleanExperiment.createExperiment("\$.identity.selmemex.passEnvelopesToMobilefuse")

        // configurationId is non-null here, so every container built by this function carries the
        // entry the configurationId getter requires.
        @Deprecated("Remove once we have migrated to the shared config service")
        fun createSelmemexConfigContainer(
            apiKey: String?,
            configurationId: String,
            testMode: Boolean,
            passEnvelopesToNimbus: Boolean,
            passEnvelopesToInMobi: Boolean,
            passEnvelopesToMobilefuse: Boolean
        ): ConfigContainer {
            // A null apiKey yields an empty object, so the merge adds nothing and the tree has no
            // apiKey entry at all, rather than a JSON null.
            val apiKeyJson = apiKey?.let { JsonPrimitive(it).nestedAs("apiKey") } ?: JsonObject()
            // Each value is nested under its own key, merged, then wrapped twice. For example,
            // testMode true becomes {"identity":{"selmemex":{"isTestMode":true,...}}}, which
            // matches the paths above.
            return mergeJsonElements(
                apiKeyJson,
                JsonPrimitive(configurationId).nestedAs("configurationId"),
                JsonPrimitive(testMode).nestedAs("isTestMode"),
                JsonPrimitive(passEnvelopesToNimbus).nestedAs("passEnvelopesToNimbus"),
                JsonPrimitive(passEnvelopesToInMobi).nestedAs("passEnvelopesToInMobi"),
                JsonPrimitive(passEnvelopesToMobilefuse).nestedAs("passEnvelopesToMobilefuse")
            )
                .nestedAs("selmemex")
                .nestedAs("identity")
                .toConfigContainer()
        }

        // The three pass flags default to false, so callers that pass only the first three
        // arguments get all envelope passing turned off.
        @Deprecated("Remove once we have migrated to the shared config service")
        fun createSelmemexConfigRepository(
            apiKey: String?,
            configurationId: String,
            testMode: Boolean,
            passEnvelopesToNimbus: Boolean = false,
            passEnvelopesToInMobi: Boolean = false,
            passEnvelopesToMobilefuse: Boolean = false
        ) = object : TmgAdsConfigRepository {
            // Builds a new container on each call; Observable.just emits it once and then
            // completes.
            override fun getAdsConfig(): Observable<ConfigContainer> {
                return createSelmemexConfigContainer(
                    apiKey,
                    configurationId,
                    testMode,
                    passEnvelopesToNimbus,
                    passEnvelopesToInMobi,
                    passEnvelopesToMobilefuse
                ).let { Observable.just(it) }
            }
        }
    }
}
