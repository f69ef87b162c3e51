/*
 * Builds fragments from Dagger providers keyed by exact fragment class, and falls back to the
 * framework's reflective default when no provider exists.
 */
package io.wondrous.sns.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import javax.inject.Inject
import javax.inject.Provider

class SnsCoreFragmentFactory @Inject constructor(
    private val providers: Map<Class<out Fragment>, @JvmSuppressWildcards Provider<Fragment>>
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val c = loadFragmentClass(classLoader, className)
        // Only an exact class match finds a provider; a subclass of a mapped fragment falls
        // through to the default path.
        val provider = providers[c]
        val fragment = provider?.get()
        // The default path needs a public no-argument constructor.
        return fragment ?: super.instantiate(classLoader, className)
    }
}
