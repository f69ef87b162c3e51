/*
 * Reads from the levels config whether granted experience should be shown.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LevelsConfig

object ShouldShowGrantedXpSelector {

    operator fun invoke(config: LevelsConfig): Boolean =
        config.shouldShowGrantedXp

}
