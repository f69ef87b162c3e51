package com.meetme.util.android

import android.view.View
import android.view.ViewTreeObserver
import com.meetme.util.android.helper.isKeyboardOpen
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Tells listeners when the soft keyboard opens or closes over a view's window, judged from the
 * visible display frame at each global layout (see [isKeyboardOpen]).
 */
object KeyboardChangeListener {

    fun interface OnKeyboardChangedListener {
        fun onKeyboardChanged(keyboardVisible: Boolean)
    }

    private class Registration(val view: View, val layoutListener: ViewTreeObserver.OnGlobalLayoutListener)

    private val registrations = WeakHashMap<OnKeyboardChangedListener, Registration>()

    /**
     * Starts telling [listener] about keyboard changes over [view]'s window; a listener that was
     * added before is moved to the new view.
     */
    @JvmStatic
    fun addListener(listener: OnKeyboardChangedListener, view: View) {
        removeListener(listener)
        var lastVisible: Boolean? = null
        val listenerRef = WeakReference(listener)
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val target = listenerRef.get() ?: return@OnGlobalLayoutListener
            val visible = view.isKeyboardOpen() ?: return@OnGlobalLayoutListener
            if (visible != lastVisible) {
                lastVisible = visible
                target.onKeyboardChanged(visible)
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        registrations[listener] = Registration(view, layoutListener)
    }

    @JvmStatic
    fun removeListener(listener: OnKeyboardChangedListener) {
        registrations.remove(listener)?.let {
            it.view.viewTreeObserver.removeOnGlobalLayoutListener(it.layoutListener)
        }
    }
}
