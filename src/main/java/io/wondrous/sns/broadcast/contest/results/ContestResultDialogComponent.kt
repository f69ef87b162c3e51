/*
 * Injection entry point that ContestResultDialog.createInjector calls to fill the dialog's fields.
 */
package io.wondrous.sns.broadcast.contest.results

interface ContestResultDialogComponent {
    fun inject(fragment: ContestResultDialog)
}
