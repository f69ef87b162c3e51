package io.wondrous.sns.levels.grantxp

/**
 * The graph of the dialog that shows the xp granted to a viewer; its bindings come from the fragment the SnsFragmentComponent was built with.
 */
interface ViewerGrantedXp {

    interface Component {

        fun inject(fragment: ViewerGrantedXpDialogFragment)
    }
}
