/*
 * Supplies the battle tag screen's dependencies: two view models obtained through a
 * ViewModelProvider scoped to the given fragment and built by the injected factory, plus a theme
 * built from the battle tags theme attribute.
 */
package io.wondrous.sns.battles.tags

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.battles.duration.BattlesDurationViewModel
import io.wondrous.sns.theme.SnsTheme

import kotlin.jvm.JvmStatic

import sns.battles.res.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

import unnamed.ViewModelFactory

object BattleTagsModule {
    @ViewModel
    @JvmStatic
    fun providesBattlesDurationViewModel(fragment: Fragment, factory: ViewModelFactory): BattlesDurationViewModel {
        // Because the provider is scoped to the fragment, repeated calls for the same fragment
        // return the same view model instance instead of creating another.
        return ViewModelProvider(fragment, factory).get(BattlesDurationViewModel::class.java)
    }

    @ViewModel
    @JvmStatic
    fun providesBattlesTagViewModel(fragment: Fragment, factory: ViewModelFactory): BattlesTagViewModel {
        return ViewModelProvider(fragment, factory).get(BattlesTagViewModel::class.java)
    }

    @JvmStatic
    fun providesTheme(): SnsTheme {
        return SnsFeatureThemeBuilder.from(R.attr.snsBattleTagsTheme).build()
    }
}
