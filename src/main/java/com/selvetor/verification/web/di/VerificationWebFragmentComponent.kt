package com.selvetor.verification.web.di

import androidx.fragment.app.Fragment
import dagger.BindsInstance
import dagger.Subcomponent

/**
 * Fragment-level child of VerificationWebComponent; each build needs the fragment supplied through
 * the builder, from which the activity is taken (FragmentModule).
 */
@Subcomponent(modules = [FragmentModule::class])
abstract class VerificationWebFragmentComponent {

    abstract fun webVerification(): WebFragmentComponent

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun fragment(fragment: Fragment): Builder

        fun build(): VerificationWebFragmentComponent
    }
}
