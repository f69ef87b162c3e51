package io.wondrous.sns.streamerprofile

/**
 * Field injection target of the streamer profile sheet, reached from the SnsFragmentComponent;
 * its bindings are in [StreamerProfileBottomSheetModule].
 */
interface StreamerProfileBottomSheetComponent {

    fun inject(fragment: StreamerProfileBottomSheetDialogFragment)
}
