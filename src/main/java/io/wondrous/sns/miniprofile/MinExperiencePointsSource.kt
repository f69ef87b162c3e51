package io.wondrous.sns.miniprofile

import io.reactivex.ObservableSource

internal class MinExperiencePointsSource(private val viewModel: MiniProfileViewModel) : (Boolean) -> ObservableSource<Int> {

    // The flag itself is not used; only the minimum points from the live config are emitted.
    override operator fun invoke(it: Boolean): ObservableSource<Int> {
        // Every live config the repository emits is mapped to its minimum points, so later config
        // changes reach subscribers.
        return viewModel.configRepository.liveConfig.map { config ->
        	MinViewerExperiencePointsShow.invoke(config)
        }
    }
}
