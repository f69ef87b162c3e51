package io.wondrous.sns.broadcast.guest.navigation

/**
 * The graph of the guest navigation fragment; its bindings come from the fragment the SnsFragmentComponent was built with.
 */
interface GuestNavigation {

    interface Component {

        fun inject(fragment: GuestNavigationFragment)
    }
}
