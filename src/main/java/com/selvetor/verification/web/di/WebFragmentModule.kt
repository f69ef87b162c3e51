/*
 * Provides fragment-level objects: a new Gson, the flow type from the fragment's arguments, and an
 * activity-scoped view model.
 */
package com.selvetor.verification.web.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.web.viewmodel.VerificationWebViewModel
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic
import unnamed.ViewModelFactory

@Module
object WebFragmentModule {

    @Provides
    @JvmStatic
    fun providesGson(): Gson = Gson()

    /**
     * requireArguments() throws if no Bundle was set, and the cast fails when the
     * "verification_flow_type" entry is missing or has another type.
     */
    @Provides
    @JvmStatic
    fun providesVerificationFlowType(
        fragment: Fragment
    ): VerificationFlowType =
        fragment.requireArguments().getSerializable("verification_flow_type") as VerificationFlowType

    /**
     * The provider is keyed on the activity, so all fragments in that activity share one
     * VerificationWebViewModel.
     */
    @Provides
    @JvmStatic
    @ViewModel
    fun providesVerificationWebViewModel(
        activity: FragmentActivity,
        factory: ViewModelFactory
    ): VerificationWebViewModel =
        ViewModelProvider(activity, factory)[VerificationWebViewModel::class.java]
}
