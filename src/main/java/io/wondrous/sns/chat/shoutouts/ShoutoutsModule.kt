/*
 * Static providers for the shoutouts dialog's injection. They supply its feature theme, the
 * broadcast id taken from the fragment arguments, and a ShoutoutsViewModel created through the
 * given factory.
 */
package io.wondrous.sns.chat.shoutouts

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Named
import sns.core.R
import unnamed.ViewModelFactory

internal object ShoutoutsModule {

    @JvmStatic
    fun provideSnsTheme(): SnsTheme =
        SnsFeatureTheme(
            R.attr.snsShoutoutsSendDialogTheme,
            R.style.Sns_Shoutouts_ThemeOverlay_Dialog_Vpaas
        )

    @JvmStatic
    @Named("broadcastId")
    fun providesBroadcastId(fragment: Fragment): String {
        // The !! throws NullPointerException when the argument is absent, and newInstance is what
        // sets it.
        return fragment.requireArguments().getString(ShoutoutSendDialogFragment.ARG_BROADCAST_ID)!!
    }

    @JvmStatic
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): ShoutoutsViewModel {
        // ViewModelProvider returns the instance already held in this fragment's store if one
        // exists, so it survives configuration changes.
        return ViewModelProvider(fragment, factory).get(ShoutoutsViewModel::class.java)
    }
}
