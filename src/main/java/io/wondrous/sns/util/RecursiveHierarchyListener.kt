/*
 * setup attaches this listener to a view and, recursively, to every descendant group.
 * onChildViewAdded runs setup on each new child, so groups inserted later are covered too. Both
 * callbacks log the offending thread, parent and child before throwing
 * IllegalThreadStateException.
 */
package io.wondrous.sns.util

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import unnamed.Threads

/**
 * Listens to changes in view hierarchy, registering itself on every nested view group.
 *
 * Ensures that the hierarchy was changed on the UI thread as well.
 */
open class RecursiveHierarchyListener : ViewGroup.OnHierarchyChangeListener {

    /**
     * Subclasses overriding this must call super; otherwise new child groups are not registered
     * and the thread check is skipped.
     */
    @CallSuper
    override fun onChildViewAdded(parent: View?, child: View?) {
        if (!Threads.isMainThread()) {
            Log.e(TAG, "onChildViewAdded, on thread " + Thread.currentThread() + ": parent=" + parent + ", child=" + child)
            throw IllegalThreadStateException("Adding child from a background thread: " + Thread.currentThread())
        }
        setup(child)
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        if (!Threads.isMainThread()) {
            Log.e(TAG, "onChildViewRemoved, on thread " + Thread.currentThread() + ": parent=" + parent + ", child=" + child)
            throw IllegalThreadStateException("Removing child from a background thread: " + Thread.currentThread())
        }
    }

    /**
     * Non-group views are ignored, and recursion goes as deep as the tree. A group holds one
     * hierarchy change listener, so this replaces any listener it already had.
     */
    fun setup(v: View?) {
        if (v is ViewGroup) {
            val viewGroup = v as ViewGroup
            viewGroup.setOnHierarchyChangeListener(this)
            val count = viewGroup.childCount
            for (i in 0 until count) {
                setup(viewGroup.getChildAt(i))
            }
        }
    }

    private companion object {
        const val VERBOSE = false
        const val TAG = "ViewHierarchy"
    }
}
