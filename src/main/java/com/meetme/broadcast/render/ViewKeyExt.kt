/*
 * Reads a view's ViewKey tag; a null view or a tag of another type gives null.
 */
@file:JvmName("ViewKeyKt")

package com.meetme.broadcast.render

import android.view.View
import com.meetme.broadcast.R

fun View?.getViewKey(): ViewKey? {
    return (this?.getTag(R.id.broadcast_renderview_key) as? ViewKey)
}
