/*
 * Builds read-only property delegates keyed into an Activity's intent extras: extra yields null
 * when absent, requireExtra throws instead.
 */
package sns.activity

import android.app.Activity
import kotlin.properties.ReadOnlyProperty

@Suppress("detekt.UNCHECKED_CAST")
fun <T : Any> Activity.extra(key: String): ReadOnlyProperty<Activity, T?> {
    return LazyActivityExtra(key)
}

@Suppress("detekt.UNCHECKED_CAST")
fun <T : Any> Activity.requireExtra(key: String): ReadOnlyProperty<Activity, T> {
    return RequiredLazyActivityExtra(key)
}
