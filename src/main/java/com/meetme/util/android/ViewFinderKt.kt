/*
 * Looks up views by id on Android hosts and finds the lifecycle to tie them to. findView searches
 * the right root for each host: an activity, a dialog, a fragment's view, a view holder's item
 * view, or a plain view. findLifecycle uses a fragment's view lifecycle and not its own. The
 * viewId and optionalViewId extensions on each host return property delegates built from
 * ViewBinding and OptionalViewBinding.
 */
@file:JvmName("ViewFinderKt")

package com.meetme.util.android

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty

/**
 * Fragment is itself a LifecycleOwner, so it must be matched first to get its view lifecycle and
 * not the longer fragment lifecycle.
 */
internal fun findLifecycle(target: Any): Lifecycle? =
    when (target) {
        is Fragment -> target.viewLifecycleOwner.lifecycle
        is LifecycleOwner -> target.lifecycle
        else -> null
    }

/**
 * The cast to T is unchecked after erasure, so a wrong view type fails where the result is used;
 * an unknown id gives null.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : View> findView(target: Any, id: Int): T? =
    when (target) {
        is Activity -> target.findViewById<View>(id)
        is Dialog -> target.findViewById<View>(id)
        is Fragment -> {
            // A fragment's view exists only between onCreateView and onDestroyView, so a lookup
            // outside that window fails loudly.
            if (target.view == null) {
                throw IllegalStateException(" Cannot find inner views when getView() is null, i.e., before onCreateView(), after onDestroyView(), or when onCreateView() returns null.")
            }
            target.view!!.findViewById<View>(id)
        }
        is RecyclerView.ViewHolder -> target.itemView.findViewById<View>(id)
        is View -> target.findViewById<View>(id)
        else -> throw IllegalStateException("Unable to find views for this class: {targetClass = ${target.javaClass.canonicalName}}.")
    } as T?


fun <T: View> ViewGroup.optionalViewId(@IdRes id: Int): ReadOnlyProperty<Any, T?> = OptionalViewBinding(id)
/**
 * A ViewGroup is a View, so findView serves it through the View branch.
 */
fun <T: View> ViewGroup.viewId(@IdRes id: Int): ReadOnlyProperty<Any, T> = ViewBinding(id)

fun <T: View> Activity.optionalViewId(@IdRes id: Int): ReadOnlyProperty<Any, T?> = OptionalViewBinding(id)
fun <T: View> Activity.viewId(@IdRes id: Int): ReadOnlyProperty<Any, T> = ViewBinding(id)

fun <T: View> Dialog.optionalViewId(@IdRes id: Int): ReadOnlyProperty<Any, T?> = OptionalViewBinding(id)
fun <T: View> Dialog.viewId(@IdRes id: Int): ReadOnlyProperty<Any, T> = ViewBinding(id)

fun <T: View> Fragment.optionalViewId(@IdRes id: Int): ReadOnlyProperty<Any, T?> = OptionalViewBinding(id)
fun <T: View> Fragment.viewId(@IdRes id: Int): ReadOnlyProperty<Any, T> = ViewBinding(id)

fun <T: View> RecyclerView.ViewHolder.optionalViewId(@IdRes id: Int): ReadOnlyProperty<Any, T?> = OptionalViewBinding(id)
fun <T: View> RecyclerView.ViewHolder.viewId(@IdRes id: Int): ReadOnlyProperty<Any, T> = ViewBinding(id)
