/*
 * A property delegate that reads the key from the Activity's intent extras on every access, with
 * no caching, and casts the value to V.
 */
package sns.activity

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class LazyActivityExtra<out V>(
    private val key: String,
) : ReadOnlyProperty<Activity, V?> {

    override fun getValue(thisRef: Activity, property: KProperty<*>): V? {
        // A missing extras bundle or key yields null.
        @Suppress("detekt.UNCHECKED_CAST")
        return thisRef.intent.extras?.get(key) as V?
    }
}
