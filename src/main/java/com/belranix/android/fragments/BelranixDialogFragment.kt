/*
 * Gives dialog fragments the application and fragment Dagger components, both read from one
 * factory built from this fragment.
 */
package com.belranix.android.fragments

import com.belranix.android.di.ApplicationComponent
import com.belranix.android.di.activity.fragment.BelranixFragmentComponent
import com.belranix.android.di.activity.fragment.BelranixFragmentComponentFactory

import unnamed.BaseDialogFragment

/**
 * Base for dialog fragments, wraps BaseDialogFragment and exposes the Dagger components
 */
abstract class BelranixDialogFragment : BaseDialogFragment() {

    /**
     * Built on first access rather than when the fragment is constructed.
     */
    private val mComponentFactory by lazy { BelranixFragmentComponentFactory(this) }

    fun appComponent() : ApplicationComponent = mComponentFactory.appComponent
    fun fragmentComponent() : BelranixFragmentComponent = mComponentFactory.fragmentComponent
}
