package io.wondrous.sns.polls.start

import io.wondrous.sns.data.model.polls.PollVoteProduct

/**
 * The vote products a poll can be priced with, by their price, and how the config prices polls:
 * whether the streamer picks the price, and the price picked at first.
 */
data class CatalogData(
    val catalog: LinkedHashMap<Float, PollVoteProduct>,
    val variablePricingEnabled: Boolean,
    val initialVariablePrice: Int
)
