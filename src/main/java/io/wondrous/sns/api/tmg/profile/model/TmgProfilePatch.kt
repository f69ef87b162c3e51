/*
 * Builds a partial profile update as a Gson JSON object: each property assignment writes its value
 * under a wire key into the inherited json, so only fields that were assigned appear in the patch.
 * Assigning null writes an explicit JSON null, which differs from a field that was never set and
 * so is absent.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.JsonArray
import io.wondrous.sns.api.model.JsonPatch
import kotlin.properties.Delegates.observable

class TmgProfilePatch : JsonPatch() {

    /**
     * The delegate does not fire for its initial null, so no key exists until the first
     * assignment; later assignments replace the same key.
     */
    var about by observable<String?>(null) { _, _, new -> json.addProperty("about", new) }
    var liveAbout by observable<String?>(null) { _, _, new -> json.addProperty("liveAbout", new) }
    var age by observable<Int?>(null) { _, _, new -> json.addProperty("age", new) }
    /**
     * The wire key is "birthDate", not the property name.
     */
    var birthdate by observable<Long?>(null) { _, _, new -> json.addProperty("birthDate", new) }
    var height by observable<Int?>(null) { _, _, new -> json.addProperty("height", new) }
    var firstName by observable<String?>(null) { _, _, new -> json.addProperty("firstName", new) }
    var lastName by observable<String?>(null) { _, _, new -> json.addProperty("lastName", new) }
    var gender by observable<String?>(null) { _, _, new -> json.addProperty("gender", new) }
    var searchGender by observable<String?>(null) { _, _, new -> json.addProperty("searchGender", new) }
    var interestedIn by observable<String?>(null) { _, _, new -> json.addProperty("interestedIn", new) }
    var hasChildren by observable<String?>(null) { _, _, new -> json.addProperty("hasChildren", new) }
    var religion by observable<String?>(null) { _, _, new -> json.addProperty("religion", new) }
    var smoker by observable<String?>(null) { _, _, new -> json.addProperty("smoker", new) }
    var education by observable<String?>(null) { _, _, new -> json.addProperty("education", new) }
    /**
     * The wire key is "covidVaccineStatus", not the property name.
     */
    var covidVaccinationStatus by observable<String?>(null) { _, _, new -> json.addProperty("covidVaccineStatus", new) }
    var ethnicity by stringArrayField<List<String>?>("ethnicity")
    var lookingFor by stringArrayField<List<String>?>("lookingFor")
    var bodyType by stringArrayField<List<String>?>("bodyType")
    /**
     * Embeds the nested patch's json object under "location"; assigning null writes JSON null.
     */
    var location by observable<TmgLocationPatch?>(null) { _, _, new -> json.add("location", new?.json) }
    var privacySettings by observable<TmgPrivacySettingsPatch?>(null) { _, _, new ->
        json.add("privacySettings", new?.json)
    }
    var interests by stringArrayField<List<String>?>("interests")
    var orientation by observable<String?>(null) { _, _, new -> json.addProperty("orientation", new) }
    /**
     * Folds the list into a JsonArray, so ["en","fr"] becomes ["en","fr"], an empty list becomes
     * [], and null becomes JSON null.
     */
    var languages by observable<List<String>?>(null) { _, _, new ->
        json.add("languages", new?.fold(JsonArray()) { jsonArray, value -> jsonArray.apply { add(value) } })
    }
}
