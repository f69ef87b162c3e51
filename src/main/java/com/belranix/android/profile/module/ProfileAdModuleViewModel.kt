package com.belranix.android.profile.module

import androidx.lifecycle.ViewModel

import com.belranix.android.activityfeatures.adwhirl.AdLifecycleUseCase

import io.reactivex.Observable

import javax.inject.Inject

/**
 * The profile's banner ad module: shown while ads may run for the user.
 */
class ProfileAdModuleViewModel @Inject constructor(
    adLifecycle: AdLifecycleUseCase
) : ViewModel() {

    val showAd: Observable<Boolean> = adLifecycle.onLifecycle.distinctUntilChanged()
}
