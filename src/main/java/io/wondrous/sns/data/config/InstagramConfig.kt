package io.wondrous.sns.data.config

/**
 * The Instagram connection. The app reads no setting of it yet.
 */
interface InstagramConfig
