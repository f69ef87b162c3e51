/*
 * A FragmentFactory that looks up a Dagger-multibound provider by fragment class. Classes without
 * an entry fall back to the default construction.
 */
package com.belranix.android.di.activity.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import javax.inject.Inject
import javax.inject.Provider

internal class BelranixFragmentFactory @Inject constructor(
    private val factory: Map<Class<out Fragment>, @JvmSuppressWildcards Provider<Fragment>>
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragmentClass = loadFragmentClass(classLoader, className)
        // A map hit gets its instance from Provider.get. A miss goes to super, which constructs
        // the fragment reflectively with its no-argument constructor.
        return factory[fragmentClass]?.get() ?: super.instantiate(classLoader, className)
    }
}
