package io.wondrous.sns.economy

import java.io.Serializable

/**
 * The source a purchase menu reports in its tracking: one of [TrackingMenuSource], or a
 * [CustomTrackingSource]. Serializable, so it travels in fragment arguments.
 */
interface TrackingSource : Serializable
