package io.wondrous.sns.data.config

/**
 * The list of shared chat conversations. The app reads no setting of it yet.
 */
class ChatListConfig
