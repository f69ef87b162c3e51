package io.wondrous.sns.api.tmg.rewards.response

/**
 * A reward for an ironSource offer.
 */
class TmgIronsourceResponse : TmgRewardResponse("ironsource")
