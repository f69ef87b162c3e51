/*
 * Builds LivenessFlowViewModel through the injected factory, scoped to the activity, so fragments
 * of the same activity get the same instance.
 */
package io.wondrous.sns.verification.liveness

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import kotlin.jvm.JvmStatic
import unnamed.ViewModelFactory

internal object LivenessModule {

    @ViewModel
    @JvmStatic
    fun providesLivenessFlowViewModel(activity: FragmentActivity, factory: ViewModelFactory) =
        ViewModelProvider(activity, factory)[LivenessFlowViewModel::class.java]
}
