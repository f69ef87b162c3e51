/*
 * Builds fragments by looking up the requested class in an injected provider map, so mapped
 * fragments get constructor dependencies.
 */
package sns.payments.google.recharge.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import javax.inject.Inject
import javax.inject.Provider

class RechargeFragmentFactory @Inject constructor(
    private val providers: Map<Class<out Fragment>, @JvmSuppressWildcards Provider<Fragment>>
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragmentClass = loadFragmentClass(classLoader, className)
        val fragmentProvider = providers[fragmentClass]
        // Classes missing from the map fall back to default no-argument construction.
        return fragmentProvider?.get() ?: super.instantiate(classLoader, className)
    }
}
