/*
 * Action that asks the view model's streamer to join a channel with the given options.
 */
package com.meetme.broadcast.service

internal class JoinChannelAction(
    private val viewModel: StreamingViewModel,
    private val joinOptions: JoinOptions
) : () -> Unit {
    override fun invoke() {
        viewModel.service.streamer.joinChannel(joinOptions)
        // Frame preemption runs only when the view model enables it and the options leave the uid
        // to be assigned automatically.
        if (viewModel.withPreemptFrames && joinOptions.isUidAuto()) {
            viewModel.preemptVideoFrames(joinOptions.channel)
        }
    }
}
