package io.wondrous.sns.profile.roadblock.theme

import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import sns.profile.roadblock.R

/**
 * The roadblock's default theme: the host's snsProfileRoadblockTheme, else the vPaaS roadblock
 * overlay.
 */
class RoadblockProfileTheme : SnsTheme by SnsFeatureTheme(
    R.attr.snsProfileRoadblockTheme,
    R.style.Theme_vPaaS_ProfileRoadblock
)
