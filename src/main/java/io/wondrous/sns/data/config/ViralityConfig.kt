package io.wondrous.sns.data.config

/**
 * Sharing features. The app reads no setting of it yet.
 */
interface ViralityConfig
