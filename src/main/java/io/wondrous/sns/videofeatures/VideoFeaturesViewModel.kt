package io.wondrous.sns.videofeatures

import androidx.lifecycle.ViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import javax.inject.Inject

/**
 * The video features of a broadcast screen. The broadcast helper holds one per screen; no feature
 * reads from it in this version.
 */
class VideoFeaturesViewModel @Inject constructor(
    appSpecifics: SnsAppSpecifics,
    repository: MetadataRepository,
    config: ConfigRepository
) : ViewModel()
