/*
 * Error for a failed reward fetch, with a fixed message.
 */
package io.wondrous.sns.data.exception.rewards

import io.wondrous.sns.data.exception.SnsException

class RewardFetchException : SnsException("unable to fetch rewards")
