/*
 * Supplies the contest announcement's dependencies, all derived from the hosting fragment: a
 * navigation controller, the announcement id read from its arguments, the view model and the
 * dialog theme.
 */
package io.wondrous.sns.announcements.contest

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Named
import kotlin.jvm.JvmStatic
import sns.core.R
import unnamed.ViewModelFactory

object ContestAnnouncementModule {

    @JvmStatic
    fun providesNavigation(fragment: Fragment, factory: NavigationController.Factory): NavigationController {
        return factory.create(fragment)
    }

    @JvmStatic
    @Named("contest-announcement-id")
    fun providesContest(fragment: Fragment): String {
        // The key matches the one written by ContestAnnouncementDialogFragment.newInstance; with
        // no such string the !! throws.
        return fragment.requireArguments().getString("arguments:announcementId")!!
    }

    @JvmStatic
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): ContestAnnouncementViewModel {
        // Scoped to the fragment, so the same view model instance is returned each time while that
        // fragment's store holds it.
        return ViewModelProvider(fragment, factory).get(ContestAnnouncementViewModel::class.java)
    }

    @JvmStatic
    fun providesTheme(): SnsTheme {
        // Theme attribute first, then the style used as the default.
        return SnsFeatureTheme(R.attr.snsAnnouncementDialogTheme, R.style.Sns_Announcement_Dialog)
    }

}
