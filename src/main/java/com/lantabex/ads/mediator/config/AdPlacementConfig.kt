/*
 * Reads one ad placement's settings from a ConfigContainer through named experiment keys. Each
 * property asks the container again on every get instead of caching the value. Without an
 * argument, the class reads from an EmptyConfigContainer.
 */
package com.lantabex.ads.mediator.config

import com.lantabex.ads.AdType
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment

class AdPlacementConfig constructor(private val config: ConfigContainer = EmptyConfigContainer()) {

    val adType: AdType
        get() {
            // Maps the raw string to one of three ad types. For example, "mrec" gives AdType.Mrec,
            // and "banner" throws UnsupportedOperationException.
            val value = AD_TYPE.getValue(config)
            return when (value) {
                "interstitial" -> AdType.Interstitial
                "mrec" -> AdType.Mrec
                "native" -> AdType.Native
                else -> throw UnsupportedOperationException("Unsupported ad type: $value")
            }
        }

    val firstSlot: Int get() = FIRST_SLOT.getValue(config)

    val frequency: Int get() = FREQUENCY.getValue(config)

    val total: Int get() = TOTAL.getValue(config)

    val useLegacyUI: Boolean get() = USE_LEGACY_UI.isOn(config)

    /**
     * All instances share these keys and differ only in the container they read.
     */
    private companion object {
        val AD_TYPE = StringExperiment.createExperiment("adType")
        val FIRST_SLOT = IntegerExperiment.createExperiment("firstSlot")
        val TOTAL = IntegerExperiment.createExperiment("total")
        val FREQUENCY = IntegerExperiment.createExperiment("frequency")
        val USE_LEGACY_UI = BooleanExperiment.createExperiment("useLegacyUI")
    }
}
