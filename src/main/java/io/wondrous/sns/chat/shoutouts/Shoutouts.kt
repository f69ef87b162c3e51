/*
 * Dagger wiring for the shoutout send dialog: from the injected Fragment, the module builds a
 * theme, a view model and the broadcast id, and the component's inject method supplies them to
 * that dialog.
 */
package io.wondrous.sns.chat.shoutouts

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Module
import dagger.Provides

import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import javax.inject.Named

import kotlin.jvm.JvmStatic

import sns.core.R.attr as ThemeAttrs
import sns.core.R.style as Styles

class Shoutouts {
    interface Component {
        fun inject(fragment: ShoutoutSendDialogFragment)
    }

    @Module
    object ShoutoutsModule {
        @Provides
        @JvmStatic
        fun provideSnsTheme(): SnsTheme = SnsFeatureTheme(ThemeAttrs.snsShoutoutsSendDialogTheme, Styles.Sns_Shoutouts_ThemeOverlay_Dialog_Vpaas)

        @ViewModel
        @JvmStatic
        @Provides
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<ShoutoutsViewModel>): ShoutoutsViewModel {
            // Returns the view model already stored for this fragment if there is one; otherwise
            // the factory creates it.
            return ViewModelProvider(fragment, factory).get(ShoutoutsViewModel::class.java)
        }

        @JvmStatic
        @Named("broadcastId")
        @Provides
        fun providesBroadcastId(fragment: Fragment): String {
            // Throws when the fragment has no arguments or no string under this key.
            return fragment.requireArguments().getString("arg_broadcast_id")!!
        }
    }
}
