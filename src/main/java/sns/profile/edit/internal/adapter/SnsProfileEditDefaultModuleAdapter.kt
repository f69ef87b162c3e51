/*
 * Picks a Fragment for each profile-edit module config by checking its runtime type. Most config
 * types go through create, which has the injected FragmentFactory build the fragment class by name
 * and then sets the config's toDataArgs bundle as the fragment's arguments. Title and subtitle
 * configs use their own helpers, which build header arguments from only the config's textKey.
 * Gender configs and unmatched types give null, so callers must handle a missing fragment. The
 * position, module list and params that createFragment receives are not read here.
 */
package sns.profile.edit.internal.adapter

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.meetme.util.android.os.toDataArgs

import javax.inject.Inject

import kotlin.reflect.KClass

import sns.profile.edit.ModuleParams
import sns.profile.edit.SnsProfileEditModuleAdapter
import sns.profile.edit.config.ProfileEditAboutMeModule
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
import sns.profile.edit.config.ProfileEditLocationModule
import sns.profile.edit.config.ProfileEditLookingForModule
import sns.profile.edit.config.ProfileEditModuleConfig
import sns.profile.edit.config.ProfileEditOrientationModule
import sns.profile.edit.config.ProfileEditReligionModule
import sns.profile.edit.config.ProfileEditSmokingModule
import sns.profile.edit.config.ProfileEditSubtitleModule
import sns.profile.edit.config.ProfileEditTitleModule
import sns.profile.edit.modules.SnsProfileEditAboutFragment
import sns.profile.edit.modules.SnsProfileEditBodyTypeFragment
import sns.profile.edit.modules.SnsProfileEditCovidVaxStatusFragment
import sns.profile.edit.modules.SnsProfileEditEducationFragment
import sns.profile.edit.modules.SnsProfileEditEthnicityFragment
import sns.profile.edit.modules.SnsProfileEditFullNameFragment
import sns.profile.edit.modules.SnsProfileEditHeightFragment
import sns.profile.edit.modules.SnsProfileEditInterestsFragment
import sns.profile.edit.modules.SnsProfileEditLocationFragment
import sns.profile.edit.modules.SnsProfileEditLookingForFragment
import sns.profile.edit.modules.SnsProfileEditNameFragment
import sns.profile.edit.modules.SnsProfileEditOrientationFragment
import sns.profile.edit.modules.SnsProfileEditReligionFragment
import sns.profile.edit.modules.SnsProfileEditSmokingFragment
import sns.profile.edit.modules.SnsProfileHasChildrenFragment
import sns.profile.edit.modules.SnsProfileInterestedInFragment
import sns.profile.edit.modules.SnsProfiledEditHeaderFragment
import sns.profile.edit.modules.SnsProfiledEditSubtitleFragment
import sns.profile.edit.modules.SnsProfiledEditTitleFragment

class SnsProfileEditDefaultModuleAdapter @Inject constructor(
    private val fragmentFactory: FragmentFactory
) : SnsProfileEditModuleAdapter {
    /**
     * Builds the fragment through fragmentFactory, using this Context's classLoader and the fully
     * qualified Java class name, so the factory decides how the instance is made.
     */
    private fun Context.create(
        clazz: KClass<out Fragment>,
        args: Bundle? = null
    ) = fragmentFactory.instantiate(classLoader, clazz.java.name).apply {
        // The arguments are set after instantiate returns, so they replace any arguments the
        // factory set. When args is left at its null default, the fragment ends up with null
        // arguments.
        arguments = args
    }

    /**
     * Calls create with no args, then overwrites the null arguments with a bundle from
     * SnsProfiledEditHeaderFragment.createArgs. Only textKey reaches the fragment; enabled and any
     * other field of the config are not passed on.
     */
    private fun Context.createSubTitle(module: ProfileEditSubtitleModule) =
        create(SnsProfiledEditSubtitleFragment::class).apply {
            // Args is built with just key, so for a textKey of "x" the fragment's only input is
            // that key string.
            arguments = SnsProfiledEditHeaderFragment.createArgs(
                SnsProfiledEditHeaderFragment.Args(
                    key = module.textKey
                )
            )
        }

    /**
     * Works the same way as createSubTitle but creates SnsProfiledEditTitleFragment. The header
     * Args again carry only module.textKey.
     */
    private fun Context.createTitle(module: ProfileEditTitleModule) =
        create(SnsProfiledEditTitleFragment::class).apply {
            // ProfileEditTitleModule has no other field besides enabled, and enabled is not placed
            // in these arguments.
            arguments = SnsProfiledEditHeaderFragment.createArgs(
                SnsProfiledEditHeaderFragment.Args(
                    key = module.textKey
                )
            )
        }

    /**
     * The branches are checked from top to bottom, and the first matching type wins. For example,
     * a ProfileEditHeightModule skips every earlier branch and yields an
     * SnsProfileEditHeightFragment whose arguments are that config's toDataArgs bundle. A
     * ProfileEditGenderModule, or any config type not listed, returns null and no fragment is made
     * for it.
     */
    override fun Context.createFragment(
        module: ProfileEditModuleConfig,
        position: Int,
        modules: List<ProfileEditModuleConfig>,
        params: ModuleParams
    ): Fragment? = when (module) {
        is ProfileEditAboutMeModule -> create(SnsProfileEditAboutFragment::class, module.toDataArgs())
        is ProfileEditFirstNameModule -> create(SnsProfileEditNameFragment::class, module.toDataArgs())
        is ProfileEditFirstLastNameModule -> create(SnsProfileEditFullNameFragment::class, module.toDataArgs())
        is ProfileEditInterestedInModule -> create(SnsProfileInterestedInFragment::class, module.toDataArgs())
        is ProfileEditLocationModule -> create(SnsProfileEditLocationFragment::class, module.toDataArgs())
        is ProfileEditGenderModule -> null
        is ProfileEditBodyTypeModule -> create(SnsProfileEditBodyTypeFragment::class, module.toDataArgs())
        is ProfileEditCovidVaxStatusModule -> create(SnsProfileEditCovidVaxStatusFragment::class, module.toDataArgs())
        is ProfileEditReligionModule -> create(SnsProfileEditReligionFragment::class, module.toDataArgs())
        is ProfileEditTitleModule -> createTitle(module)
        is ProfileEditSubtitleModule -> createSubTitle(module)
        is ProfileEditEducationModule -> create(SnsProfileEditEducationFragment::class, module.toDataArgs())
        is ProfileEditHeightModule -> create(SnsProfileEditHeightFragment::class, module.toDataArgs())
        is ProfileEditInterestsModule -> create(SnsProfileEditInterestsFragment::class, module.toDataArgs())
        is ProfileEditEthnicityModule -> create(SnsProfileEditEthnicityFragment::class, module.toDataArgs())
        is ProfileEditHasChildrenModule -> create(SnsProfileHasChildrenFragment::class, module.toDataArgs())
        is ProfileEditSmokingModule -> create(SnsProfileEditSmokingFragment::class, module.toDataArgs())
        is ProfileEditOrientationModule -> create(SnsProfileEditOrientationFragment::class, module.toDataArgs())
        is ProfileEditLookingForModule -> create(SnsProfileEditLookingForFragment::class, module.toDataArgs())
        else -> null
    }
}
