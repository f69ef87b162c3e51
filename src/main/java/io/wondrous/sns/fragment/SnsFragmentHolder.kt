/*
 * Keeps at most one fragment of type T on screen and remembers the arguments it was shown with.
 * Subclasses supply the lookup, the add and the creation. show replaces a fragment that is already
 * present only when isArgumentsTheSame rejects the stored and new arguments. Overrides of the
 * dismiss methods must call super so that the stored arguments are reset.
 */
package io.wondrous.sns.fragment

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

abstract class SnsFragmentHolder<T: Fragment, A>{

    protected abstract fun find() : T?
    protected abstract fun add(fragment: T)
    protected abstract fun createFragment(arguments: A?) : T

    /**
     * Arguments of the fragment that was last shown, or null after it was dismissed.
     */
    private var currentArgs : A?  = null
    open fun isArgumentsTheSame(oldArgs : A?, newArgs: A?) : Boolean {
        // Stored arguments of null never match, so show(null) with a fragment on screen always
        // dismisses it and creates a new one.
        return oldArgs != null && oldArgs.equals(newArgs)
    }

    fun show() {
        show(null)
    }

    fun show(args: A?) {
        val fragmentOnScreen = find()
        if (fragmentOnScreen == null) {
            showInternal(args)
        } else {
            if (isArgumentsTheSame(currentArgs, args)) return
            // dismiss resets currentArgs to null, and then showInternal stores the new arguments.
            dismiss()
            showInternal(args)
        }
    }

    private fun showInternal(arguments: A?) {
        currentArgs = arguments
        add(createFragment(arguments))
    }

    @CallSuper
    open fun dismiss() {
        currentArgs = null
    }

    @CallSuper
    open fun dismissAllowingStateLoss() {
        currentArgs = null
    }

}
