/*
 * Exposes a fragment's host activity as a static provider, and requireActivity throws if the
 * fragment is detached.
 */
package sns.tags.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmStatic

internal object FragmentModule {

    @JvmStatic
    fun activityFromFragment(fragment: Fragment): FragmentActivity = fragment.requireActivity()
}
