/*
 * Dagger module supplying the ViewerLevelUpServiceViewModel from the activity's ViewModelProvider,
 * so fragments of one activity share one factory-built instance.
 */
package io.wondrous.sns.overlays.viewer

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import unnamed.ViewModelFactory

@Module
internal object ViewerLevelUpServiceModule {

    @Provides
    @ViewModel
    @JvmStatic
    fun providesViewModel(activity: FragmentActivity, factory: ViewModelFactory) = ViewModelProvider(activity, factory).get(ViewerLevelUpServiceViewModel::class.java)
}
