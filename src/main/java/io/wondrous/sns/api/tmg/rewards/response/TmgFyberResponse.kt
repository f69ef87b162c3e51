package io.wondrous.sns.api.tmg.rewards.response

/**
 * A reward for a Fyber offer.
 */
class TmgFyberResponse : TmgRewardResponse("fyber")
