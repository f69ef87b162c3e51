/*
 * Builds the fragment-scoped subcomponent from a Fragment. The host activity is derived through
 * BelranixFragmentModule, and the component injects the two listed fragment types.
 */
package com.belranix.android.di.activity.fragment

import androidx.fragment.app.Fragment

import com.belranix.android.account.deactivate.DeactivateAccountComponent
import com.belranix.android.di.scope.FragmentScope
import com.belranix.android.facedetection.NoFaceDetectedDialogFragment
import com.belranix.android.payments.Payment
import com.belranix.android.profile.module.ProfileAdComponent

import dagger.BindsInstance
import dagger.Subcomponent

import unnamed.BuyPointsFragment

/**
 * Same shape as the activity component, but BelranixFragmentModule points ViewModelStoreOwner and
 * ActivityCaller at the fragment.
 */
@Subcomponent(modules = [BelranixFragmentModule::class])
@FragmentScope
interface BelranixFragmentComponent {

    /**
     * fragment() must be set before build(), or the generated build() throws.
     */
    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun fragment(fragment: Fragment): Builder

        fun build(): BelranixFragmentComponent
    }

    /**
     * Returns the instance given to Builder.fragment.
     */
    fun fragment(): Fragment
    fun profileAdComponent(): ProfileAdComponent
    fun deactivateAccountComponent(): DeactivateAccountComponent
    /**
     * Children obtained here see fragment-level bindings, unlike the one from the activity
     * component.
     */
    fun paymentComponent(): Payment.Component

    fun inject(fragment: BuyPointsFragment)
    fun inject(fragment: NoFaceDetectedDialogFragment)
}
