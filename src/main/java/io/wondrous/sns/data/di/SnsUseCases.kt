package io.wondrous.sns.data.di

import io.wondrous.sns.inventory.UserVipTierUseCase

/**
 * The use cases built on the repositories of SnsDataComponent.
 */
object SnsUseCases {

    interface Component {

        fun vipTierUpgradeUseCase(): UserVipTierUseCase
    }
}
