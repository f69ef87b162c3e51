package io.wondrous.sns.live.filters.di

import io.wondrous.sns.live.filters.LiveFiltersFragment

/**
 * Field injection target of the live filters screen, reached from the SnsFragmentComponent.
 */
interface LiveFiltersComponent {

    fun inject(fragment: LiveFiltersFragment)
}
