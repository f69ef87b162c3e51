package io.wondrous.sns.verification

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmStatic

internal object FragmentModule {
    /**
     * Returns the activity hosting [fragment].
     *
     * Note: do not use [Fragment.getActivity] since it can be null.
     * */
    @JvmStatic
    fun activityFromFragment(fragment: Fragment): FragmentActivity {
        // Throws IllegalStateException when the fragment is not attached to an activity.
        return fragment.requireActivity()
    }
}
