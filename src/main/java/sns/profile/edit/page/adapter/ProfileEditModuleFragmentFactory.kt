/*
 * Turns one profile editing module config into the page fragment that edits it, with that page's
 * arguments. ProfileEditModulePagerAdapter calls createFragment for each pager position, passing
 * its parent fragment's context and child fragment manager. createFragment only picks the fragment
 * class and builds its args from fields of the module. Creating the fragment is left to each
 * page's companion instantiate, which receives the fragment manager; for the age page that goes
 * through the manager's fragment factory, with the args parcelled into the fragment's arguments.
 * Config values that can change between pages are not kept: only mainArgs, fixed at construction,
 * is shared by all pages.
 */
package sns.profile.edit.page.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockInfoModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockSuccessModule
import sns.profile.edit.config.ProfileEditAboutMeModule
import sns.profile.edit.config.ProfileEditAgeModule
import sns.profile.edit.config.ProfileEditBodyTypeModule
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
import sns.profile.edit.config.ProfileEditSmokingModule
import sns.profile.edit.page.ProfileEditPageArgs
import sns.profile.edit.page.module.ProfileEditInfoModuleFragment
import sns.profile.edit.page.module.ProfileEditSuccessModuleFragment
import sns.profile.edit.page.module.aboutme.ProfileEditAboutMeArgs
import sns.profile.edit.page.module.aboutme.ProfileEditAboutMeModuleFragment
import sns.profile.edit.page.module.age.ProfileEditAgeArgs
import sns.profile.edit.page.module.age.ProfileEditAgeModuleFragment
import sns.profile.edit.page.module.bodytype.ProfileEditBodyTypeArgs
import sns.profile.edit.page.module.bodytype.ProfileEditBodyTypeModuleFragment
import sns.profile.edit.page.module.children.ProfileEditChildrenArgs
import sns.profile.edit.page.module.children.ProfileEditChildrenModuleFragment
import sns.profile.edit.page.module.education.ProfileEditEducationForArgs
import sns.profile.edit.page.module.education.ProfileEditEducationModuleFragment
import sns.profile.edit.page.module.ethnicity.ProfileEditEthnicityArgs
import sns.profile.edit.page.module.ethnicity.ProfileEditEthnicityModuleFragment
import sns.profile.edit.page.module.gender.ProfileEditGenderArgs
import sns.profile.edit.page.module.gender.ProfileEditGenderModuleFragment
import sns.profile.edit.page.module.height.ProfileEditHeightArgs
import sns.profile.edit.page.module.height.ProfileEditHeightModuleFragment
import sns.profile.edit.page.module.interested.ProfileEditInterestedArgs
import sns.profile.edit.page.module.interested.ProfileEditInterestedModuleFragment
import sns.profile.edit.page.module.interests.ProfileEditInterestsArgs
import sns.profile.edit.page.module.interests.ProfileEditInterestsModuleFragment
import sns.profile.edit.page.module.language.ProfileEditLanguageArgs
import sns.profile.edit.page.module.language.ProfileEditLanguageModuleFragment
import sns.profile.edit.page.module.location.ProfileEditLocationArgs
import sns.profile.edit.page.module.location.ProfileEditLocationModuleFragment
import sns.profile.edit.page.module.lookingfor.ProfileEditLookingForArgs
import sns.profile.edit.page.module.lookingfor.ProfileEditLookingForModuleFragment
import sns.profile.edit.page.module.name.first.ProfileEditFirstNameArgs
import sns.profile.edit.page.module.name.first.ProfileEditFirstNameModuleFragment
import sns.profile.edit.page.module.name.full.ProfileEditFullNameArgs
import sns.profile.edit.page.module.name.full.ProfileEditFullNameModuleFragment
import sns.profile.edit.page.module.orientation.ProfileEditOrientationArgs
import sns.profile.edit.page.module.orientation.ProfileEditOrientationModuleFragment
import sns.profile.edit.page.module.religion.ProfileEditReligionArgs
import sns.profile.edit.page.module.religion.ProfileEditReligionModuleFragment
import sns.profile.edit.page.module.searchGender.ProfileEditSearchGenderArgs
import sns.profile.edit.page.module.searchGender.ProfileEditSearchGenderModuleFragment
import sns.profile.edit.page.module.smoking.ProfileEditSmokingArgs
import sns.profile.edit.page.module.smoking.ProfileEditSmokingModuleFragment
import sns.profile.edit.page.module.vaccination.ProfileEditVaccinationArgs
import sns.profile.edit.page.module.vaccination.ProfileEditVaccinationModuleFragment

/**
 * Builds the page fragment of each module of the profile editing pager, through the fragment
 * manager's factory (which injects the pages). Every page gets the trigger name of [mainArgs];
 * the info page gets [mainArgs] whole.
 */
class ProfileEditModuleFragmentFactory(
    private val mainArgs: ProfileEditPageArgs,
) {

    /**
     * The page of [module]. Each module type has exactly one page type: a module type without a
     * branch here throws IllegalStateException.
     */
    fun createFragment(context: Context, fm: FragmentManager, module: ProfileEditModuleConfig): Fragment {
        // The trigger name is read once and copied into each page's own args type, positionally or
        // by name. The success page is the exception: it is built from context and fm alone and
        // gets neither the trigger nor mainArgs.
        val trigger = mainArgs.triggerName
        // The branch is chosen by the module's runtime type, and the first matching branch wins. A
        // module type that is a subtype of another listed type therefore lands in whichever branch
        // comes first. Two module types can share a page: ProfileEditAboutMeModule and
        // ProfileEditLiveAboutModule both build ProfileEditAboutMeModuleFragment and differ only
        // in the boolean passed second (false and true), so that flag is all that tells the page
        // which module it is editing. Most branches copy only the fields their page needs. The
        // age, gender, search gender, location and name pages, for example, get
        // isGdprMessageRequired. The list-style pages from body type to vaccination get the
        // module's payload instead, and the height page gets the module itself.
        return when (module) {
            is ProfileRoadblockInfoModule -> ProfileEditInfoModuleFragment.instantiate(context, fm, mainArgs)
            is ProfileRoadblockSuccessModule -> ProfileEditSuccessModuleFragment.instantiate(context, fm)
            is ProfileEditAgeModule -> ProfileEditAgeModuleFragment.instantiate(
                context, fm, ProfileEditAgeArgs(triggerName = trigger, isGdprMessageRequired = module.isGdprMessageRequired)
            )
            is ProfileEditGenderModule -> ProfileEditGenderModuleFragment.instantiate(
                context, fm, ProfileEditGenderArgs(trigger, module.genders, module.isGdprMessageRequired)
            )
            is ProfileEditSearchGenderModule -> ProfileEditSearchGenderModuleFragment.instantiate(
                context, fm, ProfileEditSearchGenderArgs(trigger, module.genders, module.isGdprMessageRequired)
            )
            is ProfileEditLocationModule -> ProfileEditLocationModuleFragment.instantiate(
                context, fm, ProfileEditLocationArgs(
                    trigger = trigger,
                    onlyShowMyCountryEnabled = module.onlyShowMyCountry,
                    locationServiceEnabled = module.locationServiceEnabled,
                    isGdprMessageRequired = module.isGdprMessageRequired,
                )
            )
            is ProfileEditFirstNameModule -> ProfileEditFirstNameModuleFragment.instantiate(
                context, fm, ProfileEditFirstNameArgs(trigger, module.config, module.isGdprMessageRequired)
            )
            is ProfileEditFirstLastNameModule -> ProfileEditFullNameModuleFragment.instantiate(
                context, fm, ProfileEditFullNameArgs(trigger, module.firstNameConfig, module.lastNameConfig, module.isGdprMessageRequired)
            )
            is ProfileEditAboutMeModule -> ProfileEditAboutMeModuleFragment.instantiate(
                context, fm, ProfileEditAboutMeArgs(trigger, false, module.config, module.isGdprMessageRequired)
            )
            is ProfileEditLiveAboutModule -> ProfileEditAboutMeModuleFragment.instantiate(
                context, fm, ProfileEditAboutMeArgs(trigger, true, module.config, module.isGdprMessageRequired)
            )
            is ProfileEditHeightModule -> ProfileEditHeightModuleFragment.instantiate(
                context, fm, ProfileEditHeightArgs(trigger, module)
            )
            is ProfileEditBodyTypeModule -> ProfileEditBodyTypeModuleFragment.instantiate(
                context, fm, ProfileEditBodyTypeArgs(trigger, module.payload)
            )
            is ProfileEditHasChildrenModule -> ProfileEditChildrenModuleFragment.instantiate(
                context, fm, ProfileEditChildrenArgs(trigger, module.payload)
            )
            is ProfileEditEducationModule -> ProfileEditEducationModuleFragment.instantiate(
                context, fm, ProfileEditEducationForArgs(trigger, module.payload)
            )
            is ProfileEditEthnicityModule -> ProfileEditEthnicityModuleFragment.instantiate(
                context, fm, ProfileEditEthnicityArgs(trigger, module.payload)
            )
            is ProfileEditInterestedInModule -> ProfileEditInterestedModuleFragment.instantiate(
                context, fm, ProfileEditInterestedArgs(trigger, module.payload)
            )
            is ProfileEditInterestsModule -> ProfileEditInterestsModuleFragment.instantiate(
                context, fm, ProfileEditInterestsArgs(trigger, module.payload)
            )
            is ProfileEditLanguageModule -> ProfileEditLanguageModuleFragment.instantiate(
                context, fm, ProfileEditLanguageArgs(trigger, module.payload)
            )
            is ProfileEditLookingForModule -> ProfileEditLookingForModuleFragment.instantiate(
                context, fm, ProfileEditLookingForArgs(trigger, module.payload)
            )
            is ProfileEditOrientationModule -> ProfileEditOrientationModuleFragment.instantiate(
                context, fm, ProfileEditOrientationArgs(trigger, module.payload)
            )
            is ProfileEditReligionModule -> ProfileEditReligionModuleFragment.instantiate(
                context, fm, ProfileEditReligionArgs(trigger, module.payload)
            )
            is ProfileEditSmokingModule -> ProfileEditSmokingModuleFragment.instantiate(
                context, fm, ProfileEditSmokingArgs(trigger, module.payload)
            )
            is ProfileEditCovidVaxStatusModule -> ProfileEditVaccinationModuleFragment.instantiate(
                context, fm, ProfileEditVaccinationArgs(trigger, module.payload)
            )
            else -> error("Unsupported module=$module")
        }
    }
}
