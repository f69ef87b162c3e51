/*
 * Turns each roadblock module value into the page fragment that shows it. The single
 * createFragment method tests the module's runtime type and builds a per-module args object. That
 * object gets triggerName from the shared ProfileRoadblockArgs given at construction and, for some
 * modules, extra fields from the module itself, and is then handed to that fragment's
 * createInstance. The factory keeps no state besides the shared args, so the same instance can be
 * called for any number of modules.
 */
package io.wondrous.sns.profile.roadblock.adapter

import androidx.fragment.app.Fragment

import io.wondrous.sns.profile.roadblock.ProfileRoadblockArgs
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockAboutMeModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockAgeModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockFirstNameModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockGenderModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockInfoModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockInterestedModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockLocationModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockSearchGenderModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockSuccessModule
import io.wondrous.sns.profile.roadblock.module.RoadblockInfoModuleFragment
import io.wondrous.sns.profile.roadblock.module.RoadblockSuccessModuleFragment
import io.wondrous.sns.profile.roadblock.module.aboutme.RoadblockAboutMeArgs
import io.wondrous.sns.profile.roadblock.module.aboutme.RoadblockAboutMeModuleFragment
import io.wondrous.sns.profile.roadblock.module.age.RoadblockAgeArgs
import io.wondrous.sns.profile.roadblock.module.age.RoadblockAgeModuleFragment
import io.wondrous.sns.profile.roadblock.module.firstname.RoadblockFirstNameArgs
import io.wondrous.sns.profile.roadblock.module.firstname.RoadblockFirstNameModuleFragment
import io.wondrous.sns.profile.roadblock.module.gender.RoadblockGenderArgs
import io.wondrous.sns.profile.roadblock.module.gender.RoadblockGenderModuleFragment
import io.wondrous.sns.profile.roadblock.module.interested.RoadblockInterestedArgs
import io.wondrous.sns.profile.roadblock.module.interested.RoadblockInterestedModuleFragment
import io.wondrous.sns.profile.roadblock.module.location.RoadblockLocationArgs
import io.wondrous.sns.profile.roadblock.module.location.RoadblockLocationModuleFragment
import io.wondrous.sns.profile.roadblock.module.searchGender.RoadblockSearchGenderArgs
import io.wondrous.sns.profile.roadblock.module.searchGender.RoadblockSearchGenderModuleFragment

/**
 * mainArgs is read on every call and never changed; its triggerName reaches every fragment except
 * the success one.
 */
class RoadblockModuleFragmentFactory(
    private val mainArgs: ProfileRoadblockArgs
) {

    /**
     * The when branches are tested top to bottom, so a module matching more than one listed type
     * would take the earlier branch, and a module matching none makes the call throw.
     */
    fun createFragment(
        module: ProfileRoadblockModule
    ): Fragment {
        return when (module) {
            is ProfileRoadblockInfoModule -> {
                // The info page is the only one given the full shared args rather than a trimmed
                // args object.
                RoadblockInfoModuleFragment.createInstance(mainArgs)
            }
            is ProfileRoadblockSuccessModule -> {
                // The success page receives no arguments at all.
                RoadblockSuccessModuleFragment.createInstance()
            }
            is ProfileRoadblockAgeModule -> {
                // Age, like interested, carries only the trigger name, so its args take nothing
                // from the module.
                val args = RoadblockAgeArgs(
                    triggerName = mainArgs.triggerName
                )
                RoadblockAgeModuleFragment.createInstance(args)
            }
            is ProfileRoadblockGenderModule -> {
                // Gender options come from the module, so the choices shown follow whatever list
                // the module holds.
                val args = RoadblockGenderArgs(
                    triggerName = mainArgs.triggerName,
                    genders = module.genders
                )
                RoadblockGenderModuleFragment.createInstance(args)
            }
            is ProfileRoadblockSearchGenderModule -> {
                // Same shape as the gender case, but built into the search-gender args type.
                val args = RoadblockSearchGenderArgs(
                    triggerName = mainArgs.triggerName,
                    genders = module.genders
                )
                RoadblockSearchGenderModuleFragment.createInstance(args)
            }
            is ProfileRoadblockLocationModule -> {
                // Both location flags are copied from the module unchanged.
                val args = RoadblockLocationArgs(
                    triggerName = mainArgs.triggerName,
                    onlyShowMyCountry = module.onlyShowMyCountry,
                    locationServiceEnabled = module.locationServiceEnabled
                )
                RoadblockLocationModuleFragment.createInstance(args)
            }
            is ProfileRoadblockFirstNameModule -> {
                // Length and line limits pass through unchanged, in the same four fields the
                // about-me case uses.
                val args = RoadblockFirstNameArgs(
                    triggerName = mainArgs.triggerName,
                    minLength = module.minLength,
                    maxLength = module.maxLength,
                    minLines = module.minLines,
                    maxLines = module.maxLines
                )
                RoadblockFirstNameModuleFragment.createInstance(args)
            }
            is ProfileRoadblockAboutMeModule -> {
                // Same four limits as the first-name case, copied from the about-me module.
                val args = RoadblockAboutMeArgs(
                    triggerName = mainArgs.triggerName,
                    minLength = module.minLength,
                    maxLength = module.maxLength,
                    minLines = module.minLines,
                    maxLines = module.maxLines
                )
                RoadblockAboutMeModuleFragment.createInstance(args)
            }
            is ProfileRoadblockInterestedModule -> {
                val args = RoadblockInterestedArgs(
                    triggerName = mainArgs.triggerName
                )
                RoadblockInterestedModuleFragment.createInstance(args)
            }
            else -> {
                // error throws IllegalStateException carrying the module's string form, so a
                // module type with no branch here fails when its page fragment is first built.
                error("Unsupported module=$module ")
            }
        }
    }
}
