package io.wondrous.sns.bouncers

/**
 * Field injection target of the bouncers list, reached from the SnsFragmentComponent.
 */
interface BouncersComponent {

    fun inject(fragment: BouncersFragment)
}
