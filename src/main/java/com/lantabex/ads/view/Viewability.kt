/*
 * Tracks three conditions for a view in an Activation that also holds the onActive and onInactive
 * callbacks: attached to a window, window focus, and the ViewableRequirement being satisfied.
 * register seeds all three from the view's current state. ViewabilityListener follows attach and
 * detach, and on attach hooks FocusListener into the view's ViewTreeObserver. FocusListener then
 * refreshes focus and requirement state on layout, focus change and, for percent or pixel
 * requirements, every pre-draw. unregister removes both listeners.
 */
package com.lantabex.ads.view

import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.RestrictTo
import com.lantabex.ads.utils.Activation

/**
 * Invokes [onActive] / [onInactive] callbacks as views are visible according to the [ViewableRequirement]
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class Viewability internal constructor(
    private val view: View,
    private val requirements: ViewableRequirement,
    private val onActive: () -> Unit = {},
    private val onInactive: () -> Unit = {}
) {

    private val activations = Activation(
        listOf(
            Activations.VIEWABLE,
            Activations.WINDOW_ATTACH,
            Activations.WINDOW_FOCUS,
        ),
        emptyList(),
        onActive,
        onInactive
    )

    // Built first because the attach listener needs it.
    private val focusListener = FocusListener(view, activations, requirements)
    private val attachListener = ViewabilityListener(activations, focusListener, requirements)

    fun register() {
        view.addOnAttachStateChangeListener(attachListener)
        // The attach callback fires only on later attaches, so a view that is already attached is
        // hooked here directly.
        if (view.isAttachedToWindow) focusListener.register(view)
        activations.setActivation(Activations.WINDOW_ATTACH, view.isAttachedToWindow)
        activations.setActivation(Activations.WINDOW_FOCUS, view.hasWindowFocus())
        activations.setActivation(Activations.VIEWABLE, requirements.satisfied(view))
    }

    fun unregister() {
        view.removeOnAttachStateChangeListener(attachListener)
        // Flags keep their last values; only the listeners are removed.
        focusListener.unregister(view)
    }

    private enum class Activations {
        VIEWABLE, WINDOW_ATTACH, WINDOW_FOCUS
    }

    private class FocusListener(
        private val view: View,
        private val activations: Activation<Activations>,
        private val requirements: ViewableRequirement,
    ) :
        ViewTreeObserver.OnWindowFocusChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnPreDrawListener {

        /**
         * The observer seen at construction, replaced on a focus change once it is dead;
         * unregister also removes hooks from it, since the view may by then return a different
         * observer.
         */
        var vto: ViewTreeObserver? = view.getVto()

        override fun onGlobalLayout() {
            activations.setActivation(Activations.WINDOW_FOCUS, view.hasWindowFocus())
            activations.setActivation(Activations.VIEWABLE, requirements.satisfied(view))
        }

        /**
         * Returning true lets the draw go ahead; the check runs each frame, so scrolling updates
         * VIEWABLE.
         */
        override fun onPreDraw(): Boolean {
            activations.setActivation(Activations.VIEWABLE, requirements.satisfied(view))
            return true
        }

        override fun onWindowFocusChanged(hasFocus: Boolean) {
            activations.setActivation(Activations.WINDOW_FOCUS, hasFocus)
            if (vto?.isAlive != true) { // vto already dead
                vto = view.getVto()
            }
        }

        fun register(v: View) {
            // Clearing first means repeated attaches never add the same listener twice.
            unregister(v)
            activations.setActivation(Activations.WINDOW_FOCUS, v.hasWindowFocus())
            v.getVto()?.addOnWindowFocusChangeListener(this)
            v.getVto()?.addOnGlobalLayoutListener(this)
            // Only percent or pixel requirements, alone or inside a composite, pay for a check on
            // every frame.
            if (requirements.needsPreDraw) {
                v.getVto()?.addOnPreDrawListener(this)
            }
        }

        fun unregister(v: View) {
            vto?.takeIf { it.isAlive }?.let {
                it.removeOnWindowFocusChangeListener(this)
                it.removeOnGlobalLayoutListener(this)
                it.removeOnPreDrawListener(this)
            }
            v.getVto()?.let {
                it.removeOnWindowFocusChangeListener(this)
                it.removeOnGlobalLayoutListener(this)
                it.removeOnPreDrawListener(this)
            }
        }

        private fun View.getVto(): ViewTreeObserver? {
            val vto = viewTreeObserver
            // Adding or removing on a dead ViewTreeObserver throws IllegalStateException, so dead
            // observers become null and the safe calls skip them.
            return if (vto?.isAlive == true) vto else null
        }
    }

    private class ViewabilityListener(
        private val activations: Activation<Activations>,
        private val focusListener: FocusListener,
        private val requirements: ViewableRequirement,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            activations.activate(Activations.WINDOW_ATTACH)
            activations.setActivation(Activations.VIEWABLE, requirements.satisfied(v))
            focusListener.register(v)
        }

        /**
         * Detach leaves VIEWABLE and WINDOW_FOCUS at their last values.
         */
        override fun onViewDetachedFromWindow(v: View) {
            activations.deactivate(Activations.WINDOW_ATTACH)
            focusListener.unregister(v)
        }
    }
}
