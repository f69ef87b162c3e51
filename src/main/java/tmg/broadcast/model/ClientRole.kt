package tmg.broadcast.model

/**
 * The role of the local user in the streaming channel.
 */
enum class ClientRole {
    /** Publishes video (the streamer, or a guest on stream). */
    Broadcaster,

    /** Only watches. */
    Viewer,

    /** Not in a channel, or a role the engine reported that is not known here. */
    Unknown,
}
