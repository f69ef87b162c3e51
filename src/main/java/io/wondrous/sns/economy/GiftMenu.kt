/*
 * Declares the injection contract for the gift menu. The Component injects two kinds of dependency
 * holders, and the Module builds view models from the Fragment it is given. Both view models come
 * from the host activity's store, not the fragment's, so each fragment in that activity gets the
 * same instance.
 */
package io.wondrous.sns.economy

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.broadcast.ads.VideoAdsViewModel
import io.wondrous.sns.ui.OverlayContentViewModel

interface GiftMenu {

    interface Component {
        fun inject(dependencies: GiftMenuDialogFragment.GiftMenuDependencies)

        fun inject(dependencies: AbsPurchasableMenuDialogFragmentKt.Dependencies)
    }

    @dagger.Module
    object Module {

        /**
         * requireActivity throws if the fragment is not attached, so this must run after
         * attachment.
         */
        @JvmStatic
        @ViewModel
        fun providesOverlayContentViewModel(
                fragment: Fragment,
                factory: ViewModelFactory<OverlayContentViewModel>
        ) = ViewModelProvider(
                fragment.requireActivity(),
                factory
        )[OverlayContentViewModel::class.java]

        /**
         * Internal visibility limits this provider to the same module.
         */
        @JvmStatic
        @ViewModel
        internal fun providesVideoAdsViewModel(
                fragment: Fragment,
                factory: ViewModelFactory<VideoAdsViewModel>
        ) = ViewModelProvider(
                fragment.requireActivity(),
                factory
        )[VideoAdsViewModel::class.java]
    }

}
