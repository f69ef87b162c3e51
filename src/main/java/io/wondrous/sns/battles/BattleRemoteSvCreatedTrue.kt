/*
 * Maps any Unit input to the constant true.
 */
package io.wondrous.sns.battles

/**
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleRemoteSvCreatedTrue : (Unit) -> Boolean {
    override fun invoke(ignored: Unit) = true
}
