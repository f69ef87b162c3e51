@file:JvmName("ViewAttachedLifecycleOwnerKt")

package com.meetme.util.androidx.lifecycle

import android.view.View
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Returns a read-only property delegate for accessing a lazily created
 * [view-attached][ViewAttachedLifecycleOwner] [LifecycleOwner].
 *
 * The [debounce] flag is passed on to the [ViewAttachedLifecycleOwner].
 */
fun View.attaching(debounce: Boolean = false) = object : ReadOnlyProperty<View, LifecycleOwner> {
  // One owner per delegate, made on first read. A view already attached then starts RESUMED.
  private val owner by lazy {
    ViewAttachedLifecycleOwner(this@attaching, debounce)
  }
  override fun getValue(thisRef: View, property: KProperty<*>) = owner
}
