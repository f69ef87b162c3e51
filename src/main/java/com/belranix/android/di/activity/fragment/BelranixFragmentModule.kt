/*
 * Points ViewModelStoreOwner and ActivityCaller at the fragment and derives the FragmentActivity
 * binding from the fragment's host.
 */
package com.belranix.android.di.activity.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner

import dagger.Binds
import dagger.Module
import dagger.Provides

import unnamed.ActivityCaller

@Module
internal abstract class BelranixFragmentModule {

    @Binds
    abstract fun bindsViewModelStore(fragment: Fragment): ViewModelStoreOwner

    @Binds
    abstract fun bindsActivityCaller(fragment: Fragment): ActivityCaller

    companion object {

        @Provides
        fun providesActivity(fragment: Fragment): FragmentActivity {
            // Unscoped, so this runs at each injection. requireActivity throws
            // IllegalStateException if the fragment is detached then.
            return fragment.requireActivity()
        }
    }

}
