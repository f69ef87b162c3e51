package io.wondrous.sns.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Creates a fragment holder that add or dismiss a fragment of type [T] in the FragmentManager [fm] container with id [contentId].
 */
public abstract class SnsSimpleFragmentHolder<T : Fragment, A>(
    private val fm: FragmentManager,
    @IdRes private val contentId: Int
) : SnsFragmentHolder<T, A>() {

    override fun add(fragment: T) {
        fm.beginTransaction().add(contentId, fragment).commit()
    }

    override fun dismiss() {
        super.dismiss()
        // After the base dismissal runs, this removes whatever fragment currently sits in the
        // container.
        find()?.also { fragment ->
            fm.beginTransaction().remove(fragment).commit()
        }
    }

    /**
     * This is an unchecked cast: whatever fragment occupies contentId is returned as T.
     */
    override fun find(): T? = fm.findFragmentById(contentId) as T?
}
