/*
 * Gets the activity-scoped SafetyPledgeViewModel through ViewModelProvider with the given factory,
 * so calls for the same activity return one instance.
 */
package com.selvetor.safety

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import unnamed.ViewModelFactory
import kotlin.jvm.JvmStatic

private object SafetyPledgeModule {
    @ViewModel
    @JvmStatic
    fun providesViewModel(activity: FragmentActivity, factory: ViewModelFactory): SafetyPledgeViewModel {
        return ViewModelProvider(activity, factory).get(SafetyPledgeViewModel::class.java)
    }
}
