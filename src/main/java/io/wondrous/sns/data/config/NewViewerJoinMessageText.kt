package io.wondrous.sns.data.config

/**
 * Which text the chat shows when a new viewer joins: that the viewer joined, or that the viewer
 * says hi.
 */
enum class NewViewerJoinMessageText {
    JOINED,
    SAYS_HI
}
