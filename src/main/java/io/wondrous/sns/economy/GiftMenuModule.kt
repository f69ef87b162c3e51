/*
 * Supplies the overlay content and video ads view models from a ViewModelProvider bound to the
 * fragment's activity, so fragments in one activity share one instance of each class.
 * requireActivity throws when the fragment is not attached.
 */
package io.wondrous.sns.economy

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.broadcast.ads.VideoAdsViewModel
import io.wondrous.sns.ui.OverlayContentViewModel
import kotlin.jvm.JvmStatic
import unnamed.ViewModelFactory

internal object GiftMenuModule {

    @ViewModel
    @JvmStatic
    fun providesOverlayContentViewModel(fragment: Fragment, factory: ViewModelFactory): OverlayContentViewModel {
        val activity = fragment.requireActivity()
        return ViewModelProvider(activity, factory).get(OverlayContentViewModel::class.java)
    }

    @ViewModel
    @JvmStatic
    internal fun providesVideoAdsViewModel(fragment: Fragment, factory: ViewModelFactory): VideoAdsViewModel {
        val activity = fragment.requireActivity()
        return ViewModelProvider(activity, factory).get(VideoAdsViewModel::class.java)
    }
}
