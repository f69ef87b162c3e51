/*
 * Injection entry point that ContestResultsFragment.createInjector calls to fill the view model
 * field.
 */
package io.wondrous.sns.broadcast.contest.results

interface ContestResultsComponent {
    fun inject(fragment: ContestResultsFragment)
}
