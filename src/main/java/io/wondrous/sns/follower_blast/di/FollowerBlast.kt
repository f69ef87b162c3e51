/*
 * Wires the follower blast dialog fragment. It supplies a view model scoped to the fragment and a
 * feature theme built from a theme attribute and a style overlay.
 */
package io.wondrous.sns.follower_blast.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Provides

import io.wondrous.sns.core.R
import io.wondrous.sns.follower_blast.FollowerBlastDialogFragment
import io.wondrous.sns.follower_blast.FollowerBlastViewModel
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

interface FollowerBlast {

    interface Component {
        fun inject(fragment: FollowerBlastDialogFragment)
    }

    @dagger.Module
    object Module {
        /**
         * The fragment passed in owns the view model, so a new dialog instance gets a new view
         * model.
         */
        @JvmStatic
        @ViewModel
        fun getViewModel(fragment: Fragment, factory: ViewModelFactory<FollowerBlastViewModel>) =
            ViewModelProvider(fragment, factory)[FollowerBlastViewModel::class.java]

        /**
         * Pairs the fan-blast dialog theme attribute with the Vpaas dialog overlay.
         * SnsFeatureTheme decides which of the two applies.
         */
        @JvmStatic
        @Provides
        fun provideSnsTheme(): SnsTheme = SnsFeatureTheme(
            R.attr.snsFanBlastDialogTheme,
            R.style.Sns_FanBlast_ThemeOverlay_Dialog_Vpaas
        )
    }
}
