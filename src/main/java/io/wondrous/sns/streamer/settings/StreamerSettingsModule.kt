/*
 * Dagger bindings for the settings sheet. They provide the argument list read from the fragment's
 * arguments, and a view model scoped to the host activity.
 */
package io.wondrous.sns.streamer.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import unnamed.ViewModelFactory

@Module
internal object StreamerSettingsModule {
    @Provides
    @JvmStatic
    fun provideStreamerSettings(fragment: Fragment): ArrayList<StreamerSettingsArgs> =
        fragment.requireArguments()
            .getParcelableArrayList<StreamerSettingsArgs>("streamer_settings_list_args")!!

    @Provides
    @JvmStatic
    @ViewModel
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): StreamerSettingsViewModel {
        // The instance lives in the activity's ViewModel store, so an existing one is reused
        // across sheets shown in the same activity.
        return ViewModelProvider(fragment.requireActivity(), factory)[StreamerSettingsViewModel::class.java]
    }
}
