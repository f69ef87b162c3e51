/*
 * A property delegate that reads the key from the Fragment's arguments on every access and casts
 * the value to V.
 */
package sns.androidx.fragment

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class RequiredLazyFragmentArgument<out V>(
    private val key: String,
) : ReadOnlyProperty<Fragment, V> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): V {
        // requireArguments throws IllegalStateException when no bundle is set, and a null entry
        // raises IllegalArgumentException naming the key.
        val value = requireNotNull(thisRef.requireArguments().get(key)) {
            "Required argument `$key` is missing"
        }
        @Suppress("detekt.UNCHECKED_CAST")
        return value as V
    }
}
