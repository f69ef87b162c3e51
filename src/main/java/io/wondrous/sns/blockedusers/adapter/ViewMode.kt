/*
 * Selects which LoadingRetryView child shows: the progress bar or the retry text.
 */
package io.wondrous.sns.blockedusers.adapter

enum class ViewMode {
    LOADING,
    RETRY
}
