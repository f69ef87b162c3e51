/*
 * Dagger bindings for the show announcement dialog, all built from the hosting Fragment: the
 * announcement dialog theme, an id read from the fragment's arguments, a fragment-scoped view
 * model and a navigation controller. Component declares injection into
 * ShowAnnouncementDialogFragment, which must already hold its arguments.
 */
package io.wondrous.sns.announcements.show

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
interface ShowAnnouncement {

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
        @Named("announcement-id")
        fun providesShow(fragment: Fragment): String =
            fragment.requireArguments().getString("arguments:show")!!

        @ViewModel
        @Provides
        @JvmStatic
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<ShowAnnouncementViewModel>): ShowAnnouncementViewModel =
            ViewModelProvider(fragment, factory)[ShowAnnouncementViewModel::class.java]

        @Provides
        @JvmStatic
        fun providesNavigation(fragment: Fragment, factory: NavigationController.Factory): NavigationController =
            factory.create(fragment)
    }

    interface Component {
        fun inject(fragment: ShowAnnouncementDialogFragment)
    }
}
