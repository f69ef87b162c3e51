/*
 * Converts TMG config API models into data-layer types: experiment maps keep their keys while each
 * value is rebuilt from its name, phase and variant, and a config response becomes a JSON-backed
 * container.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.api.tmg.config.model.TmgExperimentInfo
import io.wondrous.sns.api.tmg.config.response.ConfigWithExperiments
import io.wondrous.sns.data.experiment.ExperimentInfo
import io.wondrous.sns.data.tmg.config.JsonConfigContainer
import javax.inject.Inject

class TmgConfigConverter @Inject constructor() {
    private fun convertExperimentInfo(experimentInfo: TmgExperimentInfo): ExperimentInfo {
        return ExperimentInfo(experimentInfo.name, experimentInfo.phaseId, experimentInfo.variantId)
    }

    /**
     * A null map gives null, and the keys are kept unchanged.
     */
    fun convertExperiments(experiments: Map<String, TmgExperimentInfo>?): Map<String, ExperimentInfo>? {
        return experiments?.mapValues { convertExperimentInfo(it.value) }
    }

    fun convertJsonConfig(configPair: ConfigWithExperiments): ConfigContainer {
        // Reads only the response's JSON element and wraps it with the literal "$".
        return JsonConfigContainer(configPair.jsonElement, "\$")
    }
}
