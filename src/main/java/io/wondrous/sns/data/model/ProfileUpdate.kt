/*
 * Collects profile edits as nullable properties, each wrapped in an observer that adds its
 * matching Field to the inherited changedFields whenever the property is assigned. A caller sets
 * only the properties it means to change. changedFields then shows which ones were touched, so a
 * null that was set on purpose can be told apart from a property never assigned. Location and
 * privacy settings are nested update objects: private helpers create each one on first use, and
 * the public helper methods then write into it.
 */
package io.wondrous.sns.data.model

import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates

class ProfileUpdate : Update<ProfileUpdate.Field>() {

    /**
     * Delegates.observable runs the callback after every assignment, even one that stores the same
     * value or null, so any write marks the field changed and reading never does.
     */
    var about: String? by Delegates.observable<String?>(null) { _, _, _ -> changedFields.add(ProfileUpdate.Field.About) }
    var liveAbout: String? by Delegates.observable<String?>(null) { _, _, _ -> changedFields.add(ProfileUpdate.Field.LiveAbout) }
    var age: Int? by Delegates.observable<Int?>(null) { _, _, _ -> changedFields.add(ProfileUpdate.Field.Age) }
    var birthdate: Date? by Delegates.observable<Date?>(null) { _, _, _ -> changedFields.add(ProfileUpdate.Field.Birthdate) }
    var height: Int? by Delegates.observable<Int?>(null) { _, _, _ -> changedFields.add(ProfileUpdate.Field.Height) }
    var firstName: String? by Delegates.observable<String?>(null) { _, _, _ -> changedFields.add(ProfileUpdate.Field.FirstName) }
    var lastName: String? by Delegates.observable<String?>(null) { _, _, _ -> changedFields.add(ProfileUpdate.Field.LastName) }
    var gender: Gender? by Delegates.observable<Gender?>(null) { _, _, _ -> changedFields.add(ProfileUpdate.Field.Gender) }
    var searchGender: SearchGender? by Delegates.observable<SearchGender?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.SearchGender)
    }
    var interestedIn: InterestedIn? by Delegates.observable<InterestedIn?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.InterestedIn)
    }
    var hasChildren: HasChildren? by Delegates.observable<HasChildren?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.HasChildren)
    }
    var religion: Religion? by Delegates.observable<Religion?>(null) { _, _, _ -> changedFields.add(ProfileUpdate.Field.Religion) }
    var ethnicity: List<Ethnicity>? by Delegates.observable<List<Ethnicity>?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.Ethnicity)
    }
    var interests: List<Interest>? by Delegates.observable<List<Interest>?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.Interests)
    }
    /**
     * The property is named bodyTypes but records Field.BodyType, so a Field name does not always
     * follow its property name.
     */
    var bodyTypes: List<BodyType>? by Delegates.observable<List<BodyType>?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.BodyType)
    }
    var lookingFor: List<LookingFor>? by Delegates.observable<List<LookingFor>?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.LookingFor)
    }
    var smoker: Smoker? by Delegates.observable<Smoker?>(null) { _, _, _ -> changedFields.add(ProfileUpdate.Field.Smoker) }
    var education: Education? by Delegates.observable<Education?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.Education)
    }
    var covidVaccinationStatus: CovidVaccinationStatus? by Delegates.observable<CovidVaccinationStatus?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.CovidVaccinationStatus)
    }
    /**
     * The observer fires only when location itself is replaced; changing city, country or state
     * inside an existing LocationUpdate adds nothing to changedFields here.
     */
    var location: LocationUpdate? by Delegates.observable<LocationUpdate?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.Location)
    }
    var privacySettings: PrivacySettingsUpdate? by Delegates.observable<PrivacySettingsUpdate?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.PrivacySettings)
    }
    var languages: List<Locale>? by Delegates.observable<List<Locale>?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.Languages)
    }
    var orientation: Orientation? by Delegates.observable<Orientation?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.Orientation)
    }
    var isGdprMessageRequired: Boolean? by Delegates.observable<Boolean?>(null) { _, _, _ ->
        changedFields.add(ProfileUpdate.Field.IsGdprMessageRequired)
    }

    /**
     * When location is null, the assignment goes through the observer and marks Location. When a
     * LocationUpdate already exists, it is returned as is and nothing further is recorded.
     */
    private fun getOrCreateLocation(): LocationUpdate {
        if (location == null) {
            location = LocationUpdate()
        }
        return location!!
    }

    private fun getOrCreatePrivacySettings(): PrivacySettingsUpdate {
        if (privacySettings == null) {
            privacySettings = PrivacySettingsUpdate()
        }
        return privacySettings!!
    }

    /**
     * For example, on an update with no location, calling locationCity("A") and then
     * locationCountry("B") creates one LocationUpdate, marks Location once, and leaves both values
     * in that same object.
     */
    fun locationCity(city: String?) {
        getOrCreateLocation().city = city
    }

    fun locationCountry(country: String?) {
        getOrCreateLocation().country = country
    }

    fun locationState(state: String?) {
        getOrCreateLocation().state = state
    }

    /**
     * Works like the location helpers: the first call creates a PrivacySettingsUpdate and marks
     * PrivacySettings, and later calls only set showGdprData on that object.
     */
    fun privacySettingsShowGdprData(showGdprData: Boolean) {
        getOrCreatePrivacySettings().showGdprData = showGdprData
    }

    /**
     * Has exactly one entry for each observable property above, 24 in all, though not in the order
     * the properties are declared.
     */
    enum class Field {
        About,
        Age,
        Birthdate,
        Height,
        FirstName,
        LastName,
        Gender,
        SearchGender,
        InterestedIn,
        HasChildren,
        Religion,
        Location,
        LiveAbout,
        PrivacySettings,
        Languages,
        Ethnicity,
        Interests,
        BodyType,
        Smoker,
        CovidVaccinationStatus,
        Education,
        LookingFor,
        Orientation,
        IsGdprMessageRequired,
    }
}
