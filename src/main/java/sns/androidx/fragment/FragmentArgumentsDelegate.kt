/*
 * Builds read-only delegates over a Fragment's arguments bundle by key; requireArgument fails on a
 * missing value, while argument casts whatever the lookup gives.
 */
package sns.androidx.fragment

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

@Suppress("detekt.UNCHECKED_CAST")
fun <T : Any?> Fragment.argument(key: String): ReadOnlyProperty<Fragment, T> {
    return LazyFragmentArgument(key)
}

@Suppress("detekt.UNCHECKED_CAST")
fun <T : Any?> Fragment.requireArgument(key: String): ReadOnlyProperty<Fragment, T> {
    return RequiredLazyFragmentArgument(key)
}
