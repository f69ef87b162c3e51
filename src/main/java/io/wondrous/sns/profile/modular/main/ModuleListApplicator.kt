/*
 * Turns a profile's module list into child fragments in one container. apply removes every
 * fragment in that container and adds one new fragment per known module type, in list order, in a
 * single transaction. Each fragment gets the profile's args as its arguments. The add-friend,
 * details, large-details and photo modules also get their own args merged in. The Factory lets
 * injection create applicators while the caller supplies the fragment manager, container and args.
 */
package io.wondrous.sns.profile.modular.main

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.toDataArgs
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.profile.modular.data.ProfileModules
import io.wondrous.sns.profile.modular.modules.aboutme.SnsProfileAboutMeFragment
import io.wondrous.sns.profile.modular.modules.addfriend.SnsProfileAddFriendArgs
import io.wondrous.sns.profile.modular.modules.addfriend.SnsProfileAddFriendFragment
import io.wondrous.sns.profile.modular.modules.criminalcheck.SnsProfileCriminalCheckFragment
import io.wondrous.sns.profile.modular.modules.details.SnsProfileDetailsArgs
import io.wondrous.sns.profile.modular.modules.details.SnsProfileDetailsFragment
import io.wondrous.sns.profile.modular.modules.details.SnsProfileLargeDetailsArgs
import io.wondrous.sns.profile.modular.modules.details.SnsProfileLargeDetailsFragment
import io.wondrous.sns.profile.modular.modules.fixed.SnsProfileFixedFragment
import io.wondrous.sns.profile.modular.modules.info.SnsProfileBasicInfoFragment
import io.wondrous.sns.profile.modular.modules.interests.SnsProfileInterestsFragment
import io.wondrous.sns.profile.modular.modules.photo.single.SnsProfilePhotoSingleArgs
import io.wondrous.sns.profile.modular.modules.photo.single.SnsProfilePhotoSingleFragment
import io.wondrous.sns.profile.modular.modules.photoall.SnsProfilePhotoViewMoreFragment
import io.wondrous.sns.profile.modular.modules.privacy.SnsProfileFlaggedPrivateFragment
import javax.inject.Inject

/**
 * Puts the fragments of a profile's modules into one container, in the order of the list. A
 * module of a type this screen does not know is left out.
 */
class ModuleListApplicator(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int,
    private val args: SnsProfileArgs
) {

    /**
     * Replaces the fragments of the modules applied before with those of [modules]; each fragment
     * is tagged with its module's alias.
     */
    fun apply(modules: ProfileModules) {
        // One transaction for removals and additions, so the old and new lists are never shown
        // half-replaced.
        val transaction = fragmentManager.beginTransaction()
        // Matching on container id removes fragments added by an earlier apply or restored by the
        // fragment manager, whatever their tag. E.g. going from [photo, details] to [details]
        // removes both old fragments and adds a new details fragment rather than reusing the old
        // one.
        fragmentManager.fragments
            .filter { it.id == containerId }
            .forEach { transaction.remove(it) }
        modules.modules.forEach { module ->
            createFragment(module.type)?.let { transaction.add(containerId, it, module.alias) }
        }
        // Allowing state loss lets apply run after the host saved its state without throwing; such
        // a change is not part of the saved state.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Every module reads the profile's args; the modules with args of their own get those too.
     */
    private fun createFragment(type: String): Fragment? {
        // An unknown type returns null from the whole function before any arguments are built,
        // e.g. a type "banner" adds nothing.
        val fragment = when (type) {
            TYPE_ABOUT_ME -> SnsProfileAboutMeFragment()
            TYPE_ADD_FRIEND -> SnsProfileAddFriendFragment()
            TYPE_CRIMINAL_CHECK -> SnsProfileCriminalCheckFragment()
            TYPE_DETAILS -> SnsProfileDetailsFragment()
            TYPE_LARGE_DETAILS -> SnsProfileLargeDetailsFragment()
            TYPE_FIXED -> SnsProfileFixedFragment()
            TYPE_INFO -> SnsProfileBasicInfoFragment()
            TYPE_INTERESTS -> SnsProfileInterestsFragment()
            TYPE_PHOTO -> SnsProfilePhotoSingleFragment()
            TYPE_PHOTO_VIEW_MORE -> SnsProfilePhotoViewMoreFragment()
            TYPE_FLAGGED_PRIVATE -> SnsProfileFlaggedPrivateFragment()
            else -> return null
        }
        // Every module starts from the profile args; keys merged in afterwards replace any key of
        // the same name.
        val arguments = args.toParcelableDataArgs()
        when (type) {
            TYPE_ADD_FRIEND -> arguments.putAll(SnsProfileAddFriendArgs(args.userId, args.source).toDataArgs())
            TYPE_DETAILS -> arguments.putAll(SnsProfileDetailsArgs(args.userId, args.source).toDataArgs())
            TYPE_LARGE_DETAILS -> arguments.putAll(SnsProfileLargeDetailsArgs(args.userId, args.source).toDataArgs())
            TYPE_PHOTO -> arguments.putAll(SnsProfilePhotoSingleArgs(args.userId, 0, args.source).toDataArgs())
        }
        fragment.arguments = arguments
        return fragment
    }

    /**
     * Has no dependencies; callers get it through injection and pass the runtime fragment manager,
     * container and args to create.
     */
    class Factory @Inject constructor() {
        fun create(fragmentManager: FragmentManager, @IdRes containerId: Int, args: SnsProfileArgs) =
            ModuleListApplicator(fragmentManager, containerId, args)
    }

    companion object {
        /**
         * Types are matched as exact strings; a type differing only in case is treated as unknown.
         */
        const val TYPE_ABOUT_ME = "aboutMe"
        const val TYPE_ADD_FRIEND = "addFriend"
        const val TYPE_CRIMINAL_CHECK = "criminalCheck"
        const val TYPE_DETAILS = "details"
        const val TYPE_LARGE_DETAILS = "largeDetails"
        const val TYPE_FIXED = "fixed"
        const val TYPE_INFO = "info"
        const val TYPE_INTERESTS = "interests"
        const val TYPE_PHOTO = "photo"
        const val TYPE_PHOTO_VIEW_MORE = "photoViewMore"
        const val TYPE_FLAGGED_PRIVATE = "flaggedPrivate"
    }
}
