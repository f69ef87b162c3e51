package io.wondrous.sns.livebonus

/**
 * The graph of the live bonus available dialog; its bindings come from the fragment the SnsFragmentComponent was built with.
 */
interface LiveBonus {

    interface Component {

        fun inject(dialog: LiveBonusAvailableDialog)
    }
}
