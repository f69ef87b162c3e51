/*
 * A FragmentFactory that asks each SnsFragmentFactory, in the collection's iteration order, for
 * the named class. It returns the first non-null fragment and otherwise falls back to
 * FragmentFactory's default instantiation.
 */
package sns.androidx.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

class CompositeFragmentFactory(
    private val factories: Collection<SnsFragmentFactory>,
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // The class is loaded again for each factory tried; a class-loading failure propagates
        // before any factory is asked.
        factories.forEach { factory ->
            factory.instantiate(
                loadFragmentClass(
                    classLoader,
                    className,
                )
            )?.let { fragment ->
                return fragment
            }
        }
        // This is reached when the collection is empty or every factory returned null.
        return super.instantiate(classLoader, className)
    }

    companion object {

        @JvmStatic
        fun of(vararg factories: SnsFragmentFactory): CompositeFragmentFactory {
            return CompositeFragmentFactory(factories.toList())
        }
    }
}
