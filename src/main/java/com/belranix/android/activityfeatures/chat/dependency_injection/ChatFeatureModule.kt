/*
 * Provides the conversation's view model through a ViewModelProvider bound to the host activity,
 * so injections within that activity share one instance that survives configuration changes.
 */
package com.belranix.android.activityfeatures.chat.dependency_injection

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.belranix.android.activityfeatures.chat.ChatFeatureViewModel
import com.belranix.android.di.TypedViewModelFactory

import dagger.Module
import dagger.Provides

/**
 * The conversation's view model, kept by its activity.
 */
@Module
object ChatFeatureModule {
    /**
     * The provider is unscoped; the sharing comes from the activity's ViewModelStore.
     */
    @Provides
    fun providesViewModel(host: FragmentActivity, factory: TypedViewModelFactory<ChatFeatureViewModel>): ChatFeatureViewModel =
        ViewModelProvider(host, factory).get(ChatFeatureViewModel::class.java)
}
