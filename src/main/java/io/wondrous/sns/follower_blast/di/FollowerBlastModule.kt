/*
 * Supplies the follower-blast screen's view model and its feature theme, which is built from a
 * theme attribute and a dialog style overlay.
 */
package io.wondrous.sns.follower_blast.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.follower_blast.FollowerBlastViewModel
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import kotlin.jvm.JvmStatic

import sns.core.R

import unnamed.ViewModelFactory

internal object FollowerBlastModule {

    @ViewModel
    @JvmStatic
    fun getViewModel(fragment: Fragment, factory: ViewModelFactory): FollowerBlastViewModel {
        // The provider is scoped to the fragment, so repeated calls for the same fragment return
        // one instance.
        return ViewModelProvider(fragment, factory).get(FollowerBlastViewModel::class.java)
    }

    @JvmStatic
    fun provideSnsTheme(): SnsTheme {
        return SnsFeatureTheme(
            R.attr.snsFanBlastDialogTheme,
            R.style.Sns_FanBlast_ThemeOverlay_Dialog_Vpaas
        )
    }
}
