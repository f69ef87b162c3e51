/*
 * Supplies the streamer settings bottom sheet with its dependencies. It reads the settings list
 * from the fragment arguments and obtains the view model through the given factory.
 */
package io.wondrous.sns.streamer.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

interface StreamerSettings {

    interface Component {
        fun inject(fragment: StreamerSettingBottomSheetFragment)
    }

    object Module {
        @JvmStatic
        fun provideStreamerSettings(fragment: Fragment): ArrayList<StreamerSettingsArgs> {
            // This throws if the fragment has no arguments, and the !! below throws if the list
            // key is absent.
            val args = fragment.requireArguments().getParcelableArrayList<StreamerSettingsArgs>("streamer_settings_list_args")
            return args!!
        }

        @ViewModel
        @JvmStatic
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<StreamerSettingsViewModel>): StreamerSettingsViewModel {
            // The view model is scoped to the host activity, so fragments in that activity share
            // one instance.
            return ViewModelProvider(fragment.requireActivity(), factory).get(StreamerSettingsViewModel::class.java)
        }
    }
}
