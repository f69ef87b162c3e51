/*
 * Fragment factory backed by an injected map from fragment class to provider.
 */
package sns.dagger.fragment

import androidx.fragment.app.Fragment
import javax.inject.Inject
import javax.inject.Provider
import sns.androidx.fragment.SnsFragmentFactory

class SnsDaggerFragmentFactory @Inject constructor(
    private val providers: Map<Class<out Fragment>, @JvmSuppressWildcards Provider<Fragment>>
) : SnsFragmentFactory {

    /**
     * The unchecked cast depends on each key being the exact fragment class, because subclasses
     * are not matched and an unmapped class returns null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Fragment> instantiate(clazz: Class<T>): T? {
        val provider = providers[clazz]
        return provider?.get() as T?
    }
}
