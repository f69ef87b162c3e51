/*
 * Declares a Dagger subcomponent that takes a FragmentActivity through its builder and fills
 * VerificationWebActivity's injected members from that instance plus the parent
 * VerificationWebComponent's bindings.
 */
package com.selvetor.verification.web.di

import androidx.fragment.app.FragmentActivity
import com.selvetor.verification.web.ui.VerificationWebActivity
import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent
abstract class VerificationWebActivityComponent {

    abstract fun inject(activity: VerificationWebActivity)

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun activity(activity: FragmentActivity): Builder

        fun build(): VerificationWebActivityComponent
    }
}
