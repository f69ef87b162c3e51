/*
 * Delegate that calls findView with id on the first read and keeps the result until the owner's
 * lifecycle reset.
 */
package com.meetme.util.android

import android.view.View
import kotlin.reflect.KProperty

internal class OptionalViewBinding<T : View>(val id: Int) : LazyReadOnlyProperty<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun create(thisRef: Any, property: KProperty<*>) = findView<T>(thisRef, id) as T
}
