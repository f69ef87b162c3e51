package io.wondrous.sns.data.config

/**
 * The inbox of chat requests. The app reads no setting of it yet.
 */
class InboxRequestConfig
