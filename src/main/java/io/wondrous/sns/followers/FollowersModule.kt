/*
 * Provides the followers screen's theme and a StartBroadcastViewModel to the Dagger graph. The
 * view model is obtained from the host activity's ViewModelProvider, so fragments in that activity
 * that get it through this provider share one instance.
 */
package io.wondrous.sns.followers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.broadcast.StartBroadcastViewModel
import io.wondrous.sns.theme.SnsTheme
import kotlin.jvm.JvmStatic
import sns.core.R
import sns.experimental.SnsInternal
import sns.theme.vpaas.SnsFeatureThemeBuilder
import unnamed.ViewModelFactory

@Module
internal object FollowersModule {

    @Provides
    @JvmStatic
    @SnsInternal
    fun providesSnsTheme(): SnsTheme {
        // The theme is resolved from a theme attribute, with one overlay used for default builds
        // and another for vpaas builds.
        return SnsFeatureThemeBuilder.from(R.attr.snsFollowersListTheme)
            .defaultThemeOverlay(R.style.Sns_MultiStateView_Followers)
            .vpaasThemeOverlay(R.style.Sns_MultiStateView_Followers_Vpaas)
            .build()
    }

    @JvmStatic
    @Provides
    @ViewModel
    fun providesStartBroadcastViewModel(
        fragment: Fragment, factory: ViewModelFactory
    ): StartBroadcastViewModel {
        // The activity, not the fragment, owns the view model, so its state lasts beyond this
        // fragment's view.
        return ViewModelProvider(fragment.requireActivity(), factory).get(StartBroadcastViewModel::class.java)
    }
}
