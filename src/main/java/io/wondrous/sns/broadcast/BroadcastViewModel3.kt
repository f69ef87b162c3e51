/*
 * Mutates the given poll in place, setting costPerVote from the product's purchasePrice via toInt,
 * then returns that same poll object.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.data.model.polls.PollVoteProduct

private object BroadcastViewModel3 : (Poll, PollVoteProduct) -> Poll by ({ poll, product -> poll.apply { costPerVote = product.purchasePrice.toInt() } })
