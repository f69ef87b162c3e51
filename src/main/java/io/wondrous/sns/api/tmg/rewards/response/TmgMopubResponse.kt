package io.wondrous.sns.api.tmg.rewards.response

/**
 * A reward for a MoPub rewarded video.
 */
class TmgMopubResponse : TmgRewardResponse("mopub")
