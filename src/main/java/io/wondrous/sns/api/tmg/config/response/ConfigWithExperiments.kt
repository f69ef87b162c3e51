/*
 * A parsed config tree, plus the experiments split out of it, which may be null.
 */
package io.wondrous.sns.api.tmg.config.response

import com.google.gson.JsonElement

import io.wondrous.sns.api.tmg.config.model.TmgExperimentInfo

data class ConfigWithExperiments(
    val jsonElement: JsonElement,
    val experimentsToLog: Map<String, TmgExperimentInfo>?
)
