package io.wondrous.sns.data.model.polls

/**
 * A product a vote is bought with: what it costs the voter ([purchasePrice] in [currency]) and
 * what it is worth to the streamer ([exchangePrice], in diamonds).
 */
data class PollVoteProduct(
    val productId: String,
    val purchasePrice: Float,
    val currency: String,
    val exchangePrice: Float
)
