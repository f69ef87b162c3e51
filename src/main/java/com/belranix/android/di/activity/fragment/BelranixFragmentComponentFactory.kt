/*
 * Lazily resolves the application, activity and fragment components for one fragment. Each is
 * created at most once per factory.
 */
package com.belranix.android.di.activity.fragment

import androidx.fragment.app.Fragment

import com.belranix.android.di.ApplicationComponent
import com.belranix.android.di.BelranixDi
import com.belranix.android.di.fragmentComponent
import com.belranix.android.di.activity.BelranixActivityComponent
import com.belranix.android.di.activity.BelranixActivityComponentProvider

class BelranixFragmentComponentFactory(private val fragment: Fragment) {

    /**
     * requireContext throws IllegalStateException if the fragment is not attached when this is
     * first read.
     */
    val appComponent: ApplicationComponent by lazy { BelranixDi.from(fragment.requireContext()).appComponent() }

    val activityComponent: BelranixActivityComponent by lazy { resolveActivityComponent() }

    /**
     * Built straight from appComponent, so it is not a child of activityComponent and does not
     * share its ActivityScope instances.
     */
    val fragmentComponent: BelranixFragmentComponent by lazy {
        appComponent.fragmentComponent(fragment)
    }

    private fun resolveActivityComponent(): BelranixActivityComponent {
        val activity = fragment.requireActivity()
        // Reuses the host's component when the activity exposes one.
        return if (activity is BelranixActivityComponentProvider) {
            activity.provideBelranixActivityComponent()
        } else {
            // The fallback builds a separate activity component that is unrelated to any other
            // component made for the same activity.
            appComponent.activityComponentBuilder()
                    .activity(fragment.requireActivity())
                    .build()
        }
    }
}
