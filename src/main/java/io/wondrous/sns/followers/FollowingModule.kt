/*
 * Provides the following screen with a StartBroadcastViewModel and a theme.
 */
package io.wondrous.sns.followers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.broadcast.StartBroadcastViewModel
import io.wondrous.sns.theme.SnsTheme
import kotlin.jvm.JvmStatic
import sns.core.R
import sns.experimental.SnsInternal
import sns.theme.vpaas.SnsFeatureThemeBuilder
import unnamed.ViewModelFactory

private object FollowingModule {

    @JvmStatic
    @ViewModel
    fun providesStartBroadcastViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): StartBroadcastViewModel {
        // Scoped to the host activity, not the fragment, so every fragment of that activity
        // receives the same instance.
        return ViewModelProvider(
            fragment.requireActivity(),
            factory
        ).get(StartBroadcastViewModel::class.java)
    }

    /**
     * Starts from the snsFollowingListTheme attribute and falls back to the default or Vpaas
     * overlay.
     */
    @JvmStatic
    @SnsInternal
    fun providesSnsTheme(): SnsTheme = SnsFeatureThemeBuilder
        .from(R.attr.snsFollowingListTheme)
        .defaultThemeOverlay(R.style.Sns_MultiStateView_Following)
        .vpaasThemeOverlay(R.style.Sns_MultiStateView_Following_Vpaas)
        .build()
}
