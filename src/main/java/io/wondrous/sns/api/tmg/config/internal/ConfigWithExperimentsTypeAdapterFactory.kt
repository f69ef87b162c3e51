/*
 * Teaches Gson to read a config response as one JSON tree, moving the experimentsToLog entry into
 * a typed map and keeping the rest as raw JSON. Reading removes that key from the tree, so write
 * emits the config without the experiments.
 */
package io.wondrous.sns.api.tmg.config.internal

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import io.wondrous.sns.api.tmg.config.model.TmgExperimentInfo
import io.wondrous.sns.api.tmg.config.response.ConfigWithExperiments

internal class ConfigWithExperimentsTypeAdapterFactory : TypeAdapterFactory {

    companion object {
        private val TYPE_REF = object : TypeToken<Map<String, TmgExperimentInfo>>() {}.getType()
    }
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null lets Gson fall through to its other factories for every unrelated type.
        if (!ConfigWithExperiments::class.java.isAssignableFrom(type.getRawType())) {
            return null
        }
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        val typeAdapter = object : TypeAdapter<ConfigWithExperiments>() {

            override fun write(out: JsonWriter, value: ConfigWithExperiments) {
                elementAdapter.write(out, value.jsonElement)
            }

            override fun read(reader: JsonReader): ConfigWithExperiments {
                val jsonElement = elementAdapter.read(reader)
                // the experiments are split off; the rest of the tree is kept as the config
                val experimentsJson = jsonElement.asJsonObject.remove("experimentsToLog")
                // A missing key makes remove return null and Gson then yields null, so
                // experimentsToLog is null rather than empty; a non-object top level fails at
                // asJsonObject.
                val experimentToLogMap = gson.fromJson<Map<String, TmgExperimentInfo>>(experimentsJson, TYPE_REF)
                return ConfigWithExperiments(jsonElement, experimentToLogMap)
            }
        }
        return typeAdapter as TypeAdapter<T>
    }

}
