package io.wondrous.sns.roadblock

/**
 * The host app's navigation to its roadblocks (screens the user must pass first, see
 * [RoadblockParams]); handed to the screens that may raise one.
 */
interface SnsRoadblockNavigator
