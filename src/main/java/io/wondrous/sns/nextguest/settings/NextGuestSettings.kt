/*
 * Declares the Dagger module and injection entry point that give NextGuestSettingsFragment a
 * NextGuestViewModel.
 */
package io.wondrous.sns.nextguest.settings

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.nextguest.LiveNextGuestViewModel
import io.wondrous.sns.nextguest.NextGuestViewModel

internal interface NextGuestSettings {
    @dagger.Module
    object Module {
        /**
         * The instance is stored in the activity's ViewModelStore, so other screens in that
         * activity that fetch LiveNextGuestViewModel the same way get this same object.
         */
        @ViewModel
        fun providesViewModel(activity: FragmentActivity, factory: ViewModelFactory<LiveNextGuestViewModel>): NextGuestViewModel = ViewModelProvider(activity, factory).get(LiveNextGuestViewModel::class.java)
    }

    interface Component {
        fun inject(fragment: NextGuestSettingsFragment)
    }
}
