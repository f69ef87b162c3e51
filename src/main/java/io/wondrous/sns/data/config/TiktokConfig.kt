package io.wondrous.sns.data.config

/**
 * The TikTok connection. The app reads no setting of it yet.
 */
interface TiktokConfig
