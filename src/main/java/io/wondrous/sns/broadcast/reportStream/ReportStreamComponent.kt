package io.wondrous.sns.broadcast.reportStream

/**
 * Field injection target of the two steps of reporting a stream, reached from the SnsFragmentComponent.
 */
interface ReportStreamComponent {

    fun inject(fragment: ReportStreamReasonsFragment)

    fun inject(fragment: ReportStreamDetailsFragment)
}
