package io.wondrous.sns.blockedusers.bybouncer

/**
 * Field injection target of the list of users blocked by a bouncer, reached from the SnsFragmentComponent.
 */
interface BlockedUsersByBouncerComponent {

    fun inject(fragment: BlockedUsersByBouncerFragment)
}
