/*
 * Adds a helper that edits a parent ViewGroup's layout params in place.
 */
@file:JvmName("TmgRefreshingAdViewKt")

package com.lantabex.ads

import android.view.ViewGroup
import android.view.ViewParent

private inline
fun <reified T : ViewGroup.LayoutParams>ViewParent.updateLayoutParams(block: T.() -> Unit) {
  val view = (this as? ViewGroup) ?: return
  // Returns without change when the params aren't of type T.
  val layoutParams = view.layoutParams as? T ?: return
  layoutParams.block()
  view.layoutParams = layoutParams
}
