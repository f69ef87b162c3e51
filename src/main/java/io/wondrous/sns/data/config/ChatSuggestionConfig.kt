package io.wondrous.sns.data.config

/**
 * Suggested messages in shared chat. The app reads no setting of it yet.
 */
class ChatSuggestionConfig
