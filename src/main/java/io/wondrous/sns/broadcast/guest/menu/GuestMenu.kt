package io.wondrous.sns.broadcast.guest.menu

/**
 * The graph of the guest menu sheet; its bindings come from the fragment the SnsFragmentComponent was built with.
 */
interface GuestMenu {

    interface Component {

        fun inject(fragment: GuestMenuBottomSheetFragment)
    }
}
