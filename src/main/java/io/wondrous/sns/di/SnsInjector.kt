package io.wondrous.sns.di

import androidx.fragment.app.Fragment

/**
 * Convenience method for getting the SnsFragmentComponent into a [androidx.fragment.app.Fragment]
 */
fun Fragment.snsFragmentComponent(): SnsFragmentComponent {
    // Builds a new component on every call. requireContext() throws if the fragment is not
    // attached.
    return Injector.get(requireContext())
        .fragmentComponentBuilder()
        .fragment(this)
        .build()
}

/**
 * The same SnsFragmentComponent, for a caller that passes the fragment in.
 */
@JvmName("snsFragmentComponentOf")
fun snsFragmentComponent(fragment: Fragment): SnsFragmentComponent = fragment.snsFragmentComponent()
