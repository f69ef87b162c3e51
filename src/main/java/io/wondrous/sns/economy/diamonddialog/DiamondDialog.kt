/*
 * Wires the diamond dialog fragment. The Module supplies a view model scoped to the fragment and
 * reads two boolean flags from the fragment's arguments. Named qualifiers keep the two Boolean
 * bindings apart.
 */
package io.wondrous.sns.economy.diamonddialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Provides

import javax.inject.Named

interface DiamondDialog {

    interface Component {

        fun inject(fragment: DiamondDialogFragment)
    }

    @dagger.Module
    object Module {

        @JvmStatic
        @Provides
        @ViewModel
        fun providesDiamondDialogViewModel(fragment: Fragment, factory: ViewModelFactory<DiamondDialogViewModel>) =
            ViewModelProvider(
                fragment,
                factory
            )[DiamondDialogViewModel::class.java]

        /**
         * requireArguments throws if the fragment has no arguments Bundle, and getBoolean returns
         * false when the key is absent.
         */
        @Provides
        @Named("dd-isBroadcaster")
        fun providesIsBroadcaster(fragment: Fragment) = fragment.requireArguments().getBoolean("args:isBroadcaster")

        @Provides
        @Named("dd-showBuyMore")
        fun providesShowBuyMore(fragment: Fragment) = fragment.requireArguments().getBoolean("args:showBuyMore")
    }
}
