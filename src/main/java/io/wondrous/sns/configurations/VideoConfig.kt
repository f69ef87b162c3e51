package io.wondrous.sns.configurations

/**
 * The host app's video settings, handed to the video call screens through SnsAppSpecifics.
 */
interface VideoConfig
