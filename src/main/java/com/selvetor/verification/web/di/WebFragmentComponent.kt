package com.selvetor.verification.web.di

import com.selvetor.verification.web.ui.VerificationWebFragment
import dagger.Subcomponent

/**
 * Injects the web verification fragment: its view model and verification manager.
 */
@Subcomponent(modules = [WebFragmentModule::class])
interface WebFragmentComponent {

    fun inject(verificationWebFragment: VerificationWebFragment)
}
