/*
 * Gives a View a ViewModel of vmClass from an owner produced on first use, and caches it only
 * while the view stays attached. Reading while detached throws, and each detach clears the cache,
 * so a later read asks the producer again.
 */
package com.meetme.util.android.view

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * A [ReadOnlyProperty] subclass which only allows a [View] to access a scoped [ViewModelProvider]
 * istance while the View is attached.
 */
internal class ViewViewModelProviderProperty<V : View, VM : ViewModel>(
  private val vmClass: KClass<VM>,
  private val viewModelStoreProvider: () -> ViewModelStoreOwner
) : ReadOnlyProperty<V, VM> {
  private var cached: VM? = null

  override fun getValue(thisRef: V, property: KProperty<*>): VM {
    if (!thisRef.isAttachedToWindow) {
      throw IllegalStateException(
        "ViewModel property ${property.name} can be accessed only while the View is attached."
      )
    }

    // The producer and a new ViewModelProvider are used only when nothing is cached.
    return cached ?: run {
      ViewModelProvider(viewModelStoreProvider()).get(vmClass.java).also { viewModel: VM ->
        cached = viewModel
        // If the view is no longer attached here, nothing is cached and no listener is added, so
        // the next read builds again.
        if (!ViewCompat.isAttachedToWindow(thisRef)) cached = null
        else thisRef.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
          override fun onViewAttachedToWindow(view: View) {
            // do nothing
          }

          override fun onViewDetachedFromWindow(view: View) {
            // The listener removes itself, which keeps one listener per cached value across attach
            // cycles.
            thisRef.removeOnAttachStateChangeListener(this)
            cached = null
          }
        })
      }
    }
  }
}
