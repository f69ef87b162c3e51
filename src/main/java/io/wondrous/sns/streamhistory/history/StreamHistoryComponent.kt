package io.wondrous.sns.streamhistory.history

/**
 * Field injection target of the stream history screen, reached from the SnsFragmentComponent.
 */
interface StreamHistoryComponent {

    fun inject(fragment: StreamHistoryFragment)
}
