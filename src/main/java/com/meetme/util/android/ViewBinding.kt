package com.meetme.util.android

import android.view.View
import kotlin.reflect.KProperty

// Property definition with a getter binding to a view with an id.

internal
class ViewBinding<T : View>(val id: Int) : LazyReadOnlyProperty<T>() {

    /**
     * The view is looked up once, on first access. If the view is missing, this throws with both
     * the id and the property name.
     */
    override fun create(thisRef: Any, property: KProperty<*>): T =
        findView<T>(thisRef, id) ?: throw IllegalStateException(
            "View was not found: {id = $id, property = ${property.name}}."
        )
}
