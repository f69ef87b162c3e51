/*
 * Forwards soft-keyboard open and close events to the ad view, but listens only while the view is
 * attached and has a nonzero width and height. onAttached, onDetached and onSizeChanged each
 * update that state, then add or remove the one listener, and the last known keyboard state lets
 * detaching report a close that would otherwise be lost.
 */
package com.lantabex.ads.refresh

import android.view.View
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgRefreshingAdView
import com.meetme.util.android.KeyboardChangeListener

class KeyboardRefreshHelper(
    val view: TmgRefreshingAdView
) {

    val logTag: String = "com.lantabex.ads.refresh.keyboard"

    private var keyboardOpen: Boolean = false

    private var attached: Boolean = false

    /**
     * Saved even while detached so that onAttached can tell whether the view already has a usable
     * size.
     */
    private var refreshViewWidth: Int = 0

    private var refreshViewHeight: Int = 0

    private val keyboardListener: KeyboardChangeListener.OnKeyboardChangedListener = object : KeyboardChangeListener.OnKeyboardChangedListener {
        override fun onKeyboardChanged(isOpen: Boolean) {
            AdsLogging.logd("keyboard detected as ${if (isOpen) "open" else "closed"} for ${view.name()}.", logTag)
            keyboardOpen = isOpen
            if (isOpen) {
                view.onKeyboardOpened()
            } else {
                view.onKeyboardClosed()
            }
        }
    }

    private fun registerListener() {
        if (!attached) return
        val view = this.view.rootView.findViewById<View>(android.R.id.content) ?: return
        // Removing first keeps the listener registered at most once when this runs again.
        KeyboardChangeListener.removeListener(keyboardListener)
        KeyboardChangeListener.addListener(keyboardListener, view)
    }

    fun onAttached() {
        attached = true
        if (refreshViewWidth > 0 && refreshViewHeight > 0) {
            registerListener()
        }
    }

    fun onDetached() {
        attached = false
        KeyboardChangeListener.removeListener(keyboardListener)
        // The removed listener can no longer report a close, so without this the view would stay
        // in its keyboard-open state.
        if (keyboardOpen) {
            keyboardOpen = false
            view.onKeyboardClosed()
        }
    }

    fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        refreshViewWidth = width
        refreshViewHeight = height
        if (!attached) return
        // Acts only when the size crosses to or from empty: 0x50 to 320x50 registers, 320x50 to
        // 0x50 removes, and 320x50 to 300x50 does nothing.
        if (width > 0 && height > 0 && (oldWidth == 0 || oldHeight == 0)) {
            registerListener()
        } else if ((width == 0 || height == 0) && (oldWidth > 0 && oldHeight > 0)) {
            KeyboardChangeListener.removeListener(keyboardListener)
        }
    }

}
