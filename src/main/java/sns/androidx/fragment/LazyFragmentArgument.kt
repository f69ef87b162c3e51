/*
 * A property delegate that looks the key up in the Fragment's arguments on every read and casts
 * the result to V.
 */
package sns.androidx.fragment

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class LazyFragmentArgument<out V>(
    private val key: String,
) : ReadOnlyProperty<Fragment, V> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): V {
        // A missing bundle or entry gives null.
        @Suppress("detekt.UNCHECKED_CAST")
        return thisRef.arguments?.get(key) as V
    }
}
