/*
 * Supplies the Dagger bindings for the show announcement dialog, all derived from its host
 * Fragment: the show id from the arguments, the dialog theme, a view model tied to that fragment
 * and a navigation controller created for it.
 */
package io.wondrous.sns.announcements.show

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Named
import kotlin.jvm.JvmStatic
import sns.core.R
import unnamed.ViewModelFactory

@Module
object ShowAnnouncementModule {

    @Provides
    @Named("announcement-id")
    @JvmStatic
    fun providesShow(fragment: Fragment): String =
        fragment.requireArguments().getString("arguments:show")!!

    @Provides
    @JvmStatic
    fun providesTheme(): SnsTheme =
        SnsFeatureTheme(R.attr.snsAnnouncementDialogTheme, R.style.Sns_Announcement_Dialog)

    @ViewModel
    @Provides
    @JvmStatic
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): ShowAnnouncementViewModel =
        ViewModelProvider(fragment, factory).get(ShowAnnouncementViewModel::class.java)

    @JvmStatic
    @Provides
    fun providesNavigation(
        fragment: Fragment,
        factory: NavigationController.Factory
    ): NavigationController = factory.create(fragment)
}
