/*
 * Provides the dialog's view model through a fragment-scoped ViewModelProvider, and provides the
 * two named flags that create stored in the arguments.
 */
package io.wondrous.sns.economy.diamonddialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import javax.inject.Named
import unnamed.ViewModelFactory

object DiamondDialogModule {

    @ViewModel
    @JvmStatic
    fun providesDiamondDialogViewModel(fragment: Fragment, factory: ViewModelFactory) =
        ViewModelProvider(fragment, factory).get(DiamondDialogViewModel::class.java)

    /**
     * requireArguments throws if the fragment has no arguments, and a missing key reads as false.
     */
    @Named("dd-isBroadcaster")
    fun providesIsBroadcaster(fragment: Fragment) =
        fragment.requireArguments().getBoolean(DiamondDialogFragment.ARG_IS_BROADCASTER)

    @Named("dd-showBuyMore")
    fun providesShowBuyMore(fragment: Fragment) =
        fragment.requireArguments().getBoolean(DiamondDialogFragment.ARG_SHOW_BUY_MORE)
}
