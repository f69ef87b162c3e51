package io.wondrous.sns.levels.info

/**
 * The graph of the levels info screen; its bindings come from the fragment the SnsFragmentComponent was built with.
 */
interface LevelsInfo {

    interface Component {

        fun inject(fragment: LevelsInfoFragment)
    }
}
