/*
 * Dagger module for the levels info screen. It provides LevelsInfoViewModel scoped to the injected
 * fragment through ViewModelProvider and the shared factory, and exposes the fragment's
 * show-to-streamer argument as a named Boolean.
 */
package io.wondrous.sns.levels.info

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import javax.inject.Named

import kotlin.jvm.JvmStatic

import unnamed.ViewModelFactory

@Module
internal object LevelsInfoModule {

    @ViewModel
    @Provides
    @JvmStatic
    fun providesLevelsInfoViewModel(
        fragment: androidx.fragment.app.Fragment,
        factory: ViewModelFactory
    ) : LevelsInfoViewModel = ViewModelProvider(fragment, factory).get(LevelsInfoViewModel::class.java)

    @Named("levels-info-show-to-streamer")
    @Provides
    @JvmStatic
    fun providesShowToStreamer(
        fragment: Fragment
    ) :Boolean {
        // Reads the flag newInstance stored, giving false if the key is absent.
        return fragment.requireArguments().getBoolean(LevelsInfoFragment.ARG_LEVELS_INFO_SHOW_TO_STREAMER)
    }
}
