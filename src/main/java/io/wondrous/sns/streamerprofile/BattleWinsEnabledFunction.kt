/*
 * Decides from battles config whether a fixed win count may be shown on a streamer profile.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.BattlesConfig

internal class BattleWinsEnabledFunction(private val battleWins: Int) : Function1<BattlesConfig, Boolean> {

    override operator fun invoke(it: BattlesConfig): Boolean {
        // The comparison is strict, so a minimum of 5 hides 5 wins and shows 6.
        return it.battlesEnabled && it.canShowBattleWinsInStreamerProfile && battleWins > it.minimumWinsStreamerProfile
    }
}
