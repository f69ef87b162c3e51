/*
 * Error when a reward cannot be set for the offerwall.
 */
package io.wondrous.sns.data.exception.rewards

import io.wondrous.sns.data.exception.SnsException

class RewardOfferwallException : SnsException("unable to set reward for offerwall")
