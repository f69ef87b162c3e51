/*
 * Turns the remote config into ProfileEditConfig objects. parse finds the container for a source,
 * resolves each module key it names against the shared modules container, and drops modules that
 * are disabled or whose type is not recognised. parseModule switches on the normalised "type"
 * string and builds the matching module, delegating the shared shapes to text, unit and select.
 * Select modules map their value strings to enums or locales through a caller-supplied function.
 * The object holds no state, so its functions can be called in any order.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.api.converter.CommonConverter
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.model.BodyType
import io.wondrous.sns.data.model.CovidVaccinationStatus
import io.wondrous.sns.data.model.Education
import io.wondrous.sns.data.model.Ethnicity
import io.wondrous.sns.data.model.HasChildren
import io.wondrous.sns.data.model.Interest
import io.wondrous.sns.data.model.InterestedIn
import io.wondrous.sns.data.model.LookingFor
import io.wondrous.sns.data.model.Orientation
import io.wondrous.sns.data.model.Religion
import io.wondrous.sns.data.model.Smoker
import sns.profile.edit.config.ProfileEditAboutMeModule
import sns.profile.edit.config.ProfileEditAgeModule
import sns.profile.edit.config.ProfileEditBodyTypeModule
import sns.profile.edit.config.ProfileEditConfig
import sns.profile.edit.config.ProfileEditCovidVaxStatusModule
import sns.profile.edit.config.ProfileEditEducationModule
import sns.profile.edit.config.ProfileEditEthnicityModule
import sns.profile.edit.config.ProfileEditFirstLastNameModule
import sns.profile.edit.config.ProfileEditFirstNameModule
import sns.profile.edit.config.ProfileEditGenderModule
import sns.profile.edit.config.ProfileEditHasChildrenModule
import sns.profile.edit.config.ProfileEditHeightModule
import sns.profile.edit.config.ProfileEditInterestedInModule
import sns.profile.edit.config.ProfileEditInterestsModule
import sns.profile.edit.config.ProfileEditLanguageModule
import sns.profile.edit.config.ProfileEditLiveAboutModule
import sns.profile.edit.config.ProfileEditLocationModule
import sns.profile.edit.config.ProfileEditLookingForModule
import sns.profile.edit.config.ProfileEditModuleConfig
import sns.profile.edit.config.ProfileEditOrientationModule
import sns.profile.edit.config.ProfileEditReligionModule
import sns.profile.edit.config.ProfileEditSearchGenderModule
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.config.ProfileEditSmokingModule
import sns.profile.edit.config.ProfileEditSubtitleModule
import sns.profile.edit.config.ProfileEditTextModule
import sns.profile.edit.config.ProfileEditTitleModule
import java.util.Locale

/**
 * Reads the profile editing configs from the remote config.
 *
 * The modules are defined once, by key, in "live.dataCollection.modules" (as the roadblock config
 * reads them); each module container names its kind in "type". The editing config of a source is
 * the container of the source in "live.dataCollection.editProfile": "enabled", the keys of its
 * "header" and "footer" modules, and the keys of its content modules in "order".
 */
internal object TmgProfileEditModuleParser {

    /**
     * Module definitions are keyed by module key here. The header, the footer and every "order"
     * entry are looked up in this one container.
     */
    private const val MODULES = "live.dataCollection.modules"
    private const val EDIT_PROFILE = "live.dataCollection.editProfile"

    fun parse(root: ConfigContainer, source: String): ProfileEditConfig {
        // The container for the given source inside the edit-profile section; its "enabled",
        // "header", "footer" and "order" keys are read below.
        val config = root.getContainer(EDIT_PROFILE).getContainer(source)
        val modules = root.getContainer(MODULES)
        // A local resolver shared by header, footer and content. A null key gives null. A module
        // whose own "enabled" is false is skipped before parsing, and a missing "enabled" counts
        // as true. Otherwise it returns parseModule's result, which is null for a type not listed
        // there.
        fun module(key: String?): ProfileEditModuleConfig? =
            key?.let { modules.getContainer(it) }?.takeIf { it.getBoolean("enabled", true) }?.let { parseModule(it) }
        // The edit config is off unless "enabled" is set. contentModules keeps the order of
        // "order" but drops every entry the resolver returned null for. For example, ["a","b","c"]
        // with "b" disabled yields the modules for a and c only.
        return ProfileEditConfig(
            enabled = config.getBoolean("enabled", false),
            headerModule = module(config.getString("header")),
            footerModule = module(config.getString("footer")),
            contentModules = config.getStringList("order").mapNotNull { module(it) }
        )
    }

    /**
     * The module a container describes, or null for a kind this client does not know.
     */
    fun parseModule(module: ConfigContainer): ProfileEditModuleConfig? {
        // This is read again even though parse already filtered on it, because parseModule is
        // public and can be given a disabled module. The value is passed into every module that is
        // built.
        val enabled = module.getBoolean("enabled", true)
        // The fallback is false. The value is passed to every module kind except title and
        // subtitle.
        val gdpr = module.getBoolean("gdprMessageRequired", false)
        // The type is trimmed and lower-cased with Locale.US, so " FirstName " and "firstname"
        // take the same branch and the lower-casing does not depend on the device language. A
        // missing type makes the subject null, which falls to else.
        return when (module.getString("type")?.trim()?.lowercase(Locale.US)) {
            "title" -> ProfileEditTitleModule(enabled, module.getString("textKey").orEmpty())
            "subtitle" -> ProfileEditSubtitleModule(enabled, module.getString("textKey").orEmpty())
            "age" -> ProfileEditAgeModule(enabled, gdpr)
            "firstname" -> ProfileEditFirstNameModule(enabled, text(module), gdpr)
            "firstlastname" -> ProfileEditFirstLastNameModule(
                enabled, text(module.getContainer("firstName")), text(module.getContainer("lastName")), gdpr
            )
            "aboutme" -> ProfileEditAboutMeModule(enabled, text(module), gdpr)
            "liveabout" -> ProfileEditLiveAboutModule(enabled, text(module), gdpr)
            "gender" -> ProfileEditGenderModule(
                module.getStringList("values").map { CommonConverter.genderFromApi(it) }, enabled, gdpr
            )
            "searchgender" -> ProfileEditSearchGenderModule(
                module.getStringList("values").map { CommonConverter.searchGenderFromApi(it) }, enabled, gdpr
            )
            "location" -> ProfileEditLocationModule(
                enabled, module.getBoolean("onlyShowMyCountry"), module.getBoolean("locationServiceEnabled"), gdpr
            )
            "height" -> ProfileEditHeightModule(
                enabled, unit(module.getContainer("metric")), unit(module.getContainer("imperial")),
                module.getBoolean("required"), gdpr
            )
            "language" -> ProfileEditLanguageModule(
                enabled, select(module) { Locale.forLanguageTag(it) }, gdpr
            )
            "bodytype" -> ProfileEditBodyTypeModule(enabled, select(module) { enumValue<BodyType>(it) }, gdpr)
            "covidvaxstatus" -> ProfileEditCovidVaxStatusModule(
                enabled, select(module) { enumValue<CovidVaccinationStatus>(it) }, gdpr
            )
            "education" -> ProfileEditEducationModule(enabled, select(module) { enumValue<Education>(it) }, gdpr)
            "ethnicity" -> ProfileEditEthnicityModule(enabled, select(module) { enumValue<Ethnicity>(it) }, gdpr)
            "haschildren" -> ProfileEditHasChildrenModule(enabled, select(module) { enumValue<HasChildren>(it) }, gdpr)
            "interestedin" -> ProfileEditInterestedInModule(enabled, select(module) { enumValue<InterestedIn>(it) }, gdpr)
            "interests" -> ProfileEditInterestsModule(enabled, select(module) { enumValue<Interest>(it) }, gdpr)
            "lookingfor" -> ProfileEditLookingForModule(enabled, select(module) { enumValue<LookingFor>(it) }, gdpr)
            "orientation" -> ProfileEditOrientationModule(enabled, select(module) { enumValue<Orientation>(it) }, gdpr)
            "religion" -> ProfileEditReligionModule(enabled, select(module) { enumValue<Religion>(it) }, gdpr)
            "smoking" -> ProfileEditSmokingModule(enabled, select(module) { enumValue<Smoker>(it) }, gdpr)
            else -> null
        }
    }

    /**
     * Text limits default to a minimum length of 0, a maximum length of Int.MAX_VALUE and exactly
     * one line. An unconfigured text field is therefore single-line with effectively no length
     * cap. firstlastname calls this once for each child container.
     */
    private fun text(module: ConfigContainer) = ProfileEditTextModule(
        minLength = module.getInt("minLength", 0),
        maxLength = module.getInt("maxLength", Int.MAX_VALUE),
        minLines = module.getInt("minLines", 1),
        maxLines = module.getInt("maxLines", 1)
    )

    /**
     * Bounds for one unit system. min and max have no explicit fallback, and step falls back to 1.
     */
    private fun unit(unit: ConfigContainer) = ProfileEditHeightModule.UnitConfig(
        min = unit.getInt("min"),
        max = unit.getInt("max"),
        step = unit.getInt("step", 1)
    )

    /**
     * The choices of a select module; values this client does not know are left out.
     */
    private fun <T> select(module: ConfigContainer, value: (String) -> T?) = ProfileEditSelectModule(
        values = module.getStringList("values").mapNotNull(value),
        minSelectCount = module.getInt("minSelectCount", 0),
        maxSelectCount = module.getInt("maxSelectCount", 1),
        isGdprMessageRequired = module.getBoolean("gdprMessageRequired", false)
    )

    /**
     * Matches a constant by name, ignoring case, after trimming and turning hyphens into
     * underscores. For example, " some-value " becomes "some_value" and matches SOME_VALUE. It
     * returns null when no constant matches, and select then drops that value.
     */
    private inline fun <reified T : Enum<T>> enumValue(value: String): T? {
        val name = value.trim().replace('-', '_')
        return enumValues<T>().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
