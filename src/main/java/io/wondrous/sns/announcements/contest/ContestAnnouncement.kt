/*
 * Dagger bindings for the contest announcement dialog, all built from the hosting Fragment: the
 * announcement dialog theme, the announcement id read from the fragment's arguments, a
 * fragment-scoped view model and a navigation controller. Component declares injection into
 * ContestAnnouncementDialogFragment, so the fragment must carry its arguments before inject is
 * called.
 */
package io.wondrous.sns.announcements.contest

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Provides
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Named
import sns.core.R
interface ContestAnnouncement {

    @dagger.Module
    object Module {

        @Provides
        @JvmStatic
        fun providesTheme(): SnsTheme {
            return SnsFeatureTheme(
                R.attr.snsAnnouncementDialogTheme,
                R.style.Sns_Announcement_Dialog
            )
        }

        @Provides
        @JvmStatic
        @Named("contest-announcement-id")
        fun providesContest(fragment: Fragment): String =
            fragment.requireArguments().getString("arguments:announcementId")!!

        @ViewModel
        @Provides
        @JvmStatic
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<ContestAnnouncementViewModel>): ContestAnnouncementViewModel =
            ViewModelProvider(fragment, factory)[ContestAnnouncementViewModel::class.java]

        @Provides
        @JvmStatic
        fun providesNavigation(fragment: Fragment, factory: NavigationController.Factory): NavigationController =
            factory.create(fragment)
    }

    interface Component {
        fun inject(fragment: ContestAnnouncementDialogFragment)
    }
}
