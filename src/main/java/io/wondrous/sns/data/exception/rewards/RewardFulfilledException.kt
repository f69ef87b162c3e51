/*
 * Error for a reward order that was already fulfilled.
 */
package io.wondrous.sns.data.exception.rewards

import io.wondrous.sns.data.exception.SnsException

class RewardFulfilledException : SnsException("order for reward already fulfilled")
