@file:JvmName("MenuKt")

package com.meetme.util.android

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu

/**
 * Creates a menu inflater through a throwaway popup menu anchored to a new view.
 */
fun Context.createMenuInflater(): MenuInflater = PopupMenu(this, View(this)).menuInflater

/**
 * Inflates the given menu resource into a new standalone menu.
 */
fun Context.inflateMenu(
        @MenuRes menuResId: Int): Menu {
    // A standalone menu attached to no window; the popup only supplies an inflater.
    val menu = MenuBuilder(this)
    // Each call builds a new throwaway popup and view.
    val menuInflater = createMenuInflater()
    menuInflater.inflate(menuResId, menu)
    return menu
}
