/*
 * Error for a reward order whose token has expired.
 */
package io.wondrous.sns.data.exception.rewards

import io.wondrous.sns.data.exception.SnsException

class RewardTokenExpiredException : SnsException("order token expired")
