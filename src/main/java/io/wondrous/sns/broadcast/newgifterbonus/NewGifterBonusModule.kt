/*
 * Supplies the fragment's parcelable arguments and two view models created through the injected
 * factory. The animations view model is scoped to the host activity, so both share one instance;
 * the bonus view model is scoped to the fragment itself.
 */
package io.wondrous.sns.broadcast.newgifterbonus

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel
import kotlin.jvm.JvmStatic
import unnamed.ViewModelFactory

internal object NewGifterBonusModule {

    @JvmStatic
    fun providesNewGifterBonusArgs(fragment: Fragment): NewGifterBonusArgs {
        // requireArguments throws if the fragment was created without an arguments bundle.
        return fragment.requireArguments().getParcelableDataExtra()
    }

    // Shared with the hosting activity
    @ViewModel
    fun providesBroadcastAnimationsViewModel(fragment: Fragment, factory: ViewModelFactory): BroadcastAnimationsViewModel {
        return ViewModelProvider(fragment.requireActivity(), factory).get(BroadcastAnimationsViewModel::class.java)
    }

    @ViewModel
    fun providesNewGifterBonusViewModel(fragment: Fragment, factory: ViewModelFactory): NewGifterBonusViewModel {
        return ViewModelProvider(fragment, factory).get(NewGifterBonusViewModel::class.java)
    }
}
