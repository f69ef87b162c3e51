package io.wondrous.sns.data.config

/**
 * The shared chat service the app talks to. The app reads no setting of it yet.
 */
class SharedChatApiConfig
