/*
 * Supplies the guest menu's bindings from the hosting fragment: its arguments bundle and a view
 * model scoped to it through the factory.
 */
package io.wondrous.sns.broadcast.guest.menu

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import unnamed.ViewModelFactory

@Suppress("unused")
@Module
object GuestMenuModule {

    @JvmStatic
    @Provides
    fun providesArgs(fragment: Fragment): GuestMenuArgs {
        // Throws if the bundle lacks this parcelable, so the fragment must come from
        // createInstance.
        return fragment.requireArguments().getParcelable(GuestMenuBottomSheetFragment.ARGS_DATA)!!
    }

    @JvmStatic
    @Provides
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): GuestMenuViewModel {
        return ViewModelProvider(fragment, factory).get(GuestMenuViewModel::class.java)
    }
}
