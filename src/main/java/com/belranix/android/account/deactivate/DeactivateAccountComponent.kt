package com.belranix.android.account.deactivate

import com.belranix.android.account.deactivate.confirm.DeactivateAccountConfirmFragment
import com.belranix.android.account.deactivate.reason.DeactivateAccountReasonFragment

import dagger.Subcomponent

/**
 * The deactivation steps' graph, a child of the step fragment's component.
 */
@Subcomponent(modules = [DeactivateAccountModule::class])
interface DeactivateAccountComponent {
    fun inject(fragment: DeactivateAccountReasonFragment)
    fun inject(fragment: DeactivateAccountConfirmFragment)
}
