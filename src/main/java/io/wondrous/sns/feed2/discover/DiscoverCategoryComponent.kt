package io.wondrous.sns.feed2.discover

/**
 * Field injection target of one discover category feed, reached from the SnsFragmentComponent.
 */
interface DiscoverCategoryComponent {

    fun inject(fragment: DiscoverCategoryFragment)
}
