package io.wondrous.sns.polls.start

/**
 * A poll the streamer asked to start: its [question] and [options] on the broadcast, and the
 * price slider's position ([pollSeekBarProgress]).
 */
data class RequestPollData(
    val broadcastId: String,
    val question: String,
    val options: List<String>,
    val pollSeekBarProgress: Int
)
