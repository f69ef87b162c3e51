/*
 * An SnsFragmentFactory that tries each wrapped factory in iteration order and returns the first
 * non-null fragment.
 */
package sns.androidx.fragment

import androidx.fragment.app.Fragment

class SnsFragmentCompositeFactory(
    private val factories: Collection<SnsFragmentFactory>,
) : SnsFragmentFactory {

    override fun <T : Fragment> instantiate(clazz: Class<T>): T? {
        factories.forEach { factory ->
            factory.instantiate(clazz)?.let { fragment ->
                return fragment
            }
        }
        // This is reached when the collection is empty or no factory handled the class.
        return null
    }
}
