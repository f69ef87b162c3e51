/*
 * A property delegate that reads the key from the Activity's intent extras on every access and
 * casts the value to V.
 */
package sns.activity

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class RequiredLazyActivityExtra<out V>(
    private val key: String,
) : ReadOnlyProperty<Activity, V> {

    override fun getValue(thisRef: Activity, property: KProperty<*>): V {
        // A missing extras bundle or a null entry both raise IllegalArgumentException naming the
        // key.
        val value = requireNotNull(thisRef.intent.extras?.get(key)) {
            "Required Intent extra `$key` is missing"
        }
        @Suppress("detekt.UNCHECKED_CAST")
        return value as V
    }
}
