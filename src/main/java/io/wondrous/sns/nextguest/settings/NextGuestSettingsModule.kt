/*
 * Supplies the NextGuestViewModel from a ViewModelProvider scoped to the activity, so fragments
 * injected under this module in one activity share one NextGuestLiveViewModel.
 */
package io.wondrous.sns.nextguest.settings

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.nextguest.NextGuestLiveViewModel
import io.wondrous.sns.nextguest.NextGuestViewModel

import unnamed.ViewModelFactory

internal object NextGuestSettingsModule {
    @ViewModel
    fun providesViewModel(
        activity: FragmentActivity,
        factory: ViewModelFactory
    ): NextGuestViewModel {
        return ViewModelProvider(activity, factory).get(NextGuestLiveViewModel::class.java)
    }
}
