package io.wondrous.sns.broadcast.guest.request

/**
 * The graph of the guest requests and add guest screens; its bindings come from the fragment the SnsFragmentComponent was built with.
 */
interface GuestRequests {

    interface Component {

        fun inject(fragment: GuestRequestsFragment)

        fun inject(fragment: MultiGuestAddGuestFragment)
    }
}
