/*
 * Returns the battle win count given at construction for whatever battles config is passed in.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.BattlesConfig

internal class BattleWinsCountFunction(private val battleWins: Int) : Function1<BattlesConfig, Int> {

    /**
     * The config argument is not read.
     */
    override operator fun invoke(it: BattlesConfig): Int {
        return battleWins
    }
}
