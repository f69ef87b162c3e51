/*
 * Supplies the add-friend screen with its arguments, read from the fragment's arguments bundle,
 * and with its view model, which is scoped to the fragment. Component declares how that fragment
 * receives them.
 */
package io.wondrous.sns.profile.modular.modules.addfriend

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getDataArg
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import kotlin.jvm.JvmStatic

class SnsProfileAddFriend {
    object Module {
        @JvmStatic
        fun provideArgs(fragment: Fragment): SnsProfileAddFriendArgs {
            // requireArguments throws IllegalStateException when the fragment was created without
            // arguments. The result type of getDataArg is inferred from this method's return type.
            return fragment.requireArguments().getDataArg()
        }

        @JvmStatic
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<SnsProfileAddFriendViewModel>): SnsProfileAddFriendViewModel {
            return ViewModelProvider(fragment, factory).get(SnsProfileAddFriendViewModel::class.java)
        }
    }

    interface Component {
        fun inject(fragment: SnsProfileAddFriendFragment)
    }
}
