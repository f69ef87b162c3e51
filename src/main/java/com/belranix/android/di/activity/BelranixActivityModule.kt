/*
 * Binds the single FragmentActivity as ViewModelStoreOwner and as ActivityCaller. Both bindings
 * therefore resolve to that same activity instance.
 */
package com.belranix.android.di.activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner

import dagger.Binds
import dagger.Module

import unnamed.ActivityCaller

@Module
internal abstract class BelranixActivityModule {

    @Binds
    abstract fun bindsViewModelStore(activity: FragmentActivity): ViewModelStoreOwner

    @Binds
    abstract fun bindsActivityCaller(activity: FragmentActivity): ActivityCaller
}
