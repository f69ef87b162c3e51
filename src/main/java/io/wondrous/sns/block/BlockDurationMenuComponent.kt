package io.wondrous.sns.block

/**
 * Field injection target of the block duration menu, reached from the SnsFragmentComponent.
 */
interface BlockDurationMenuComponent {

    fun inject(fragment: BlockDurationMenuFragment)
}
