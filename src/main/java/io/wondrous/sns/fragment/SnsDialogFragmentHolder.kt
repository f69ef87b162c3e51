/*
 * Manages one DialogFragment identified by a tag in a manager. add shows it under that tag, find
 * looks it up, and each dismissal runs the parent's logic before the found dialog's.
 */
package io.wondrous.sns.fragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class SnsDialogFragmentHolder<T : DialogFragment, A>(
    private val fm: FragmentManager,
    private val tag: String
) : SnsFragmentHolder<T, A>() {

    override fun add(fragment: T) = fragment.show(fm, tag)

    override fun dismiss() {
        super.dismiss()
        find()?.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        find()?.dismissAllowingStateLoss()
    }

    override fun find(): T? {
        @Suppress("UNCHECKED_CAST")
        return fm.findFragmentByTag(tag) as T?
    }
}
