package io.wondrous.sns.profile.source

import io.wondrous.sns.data.di.SnsDataComponent

/**
 * The profile screens' data on the live part's (TMG) data, built with the live data component
 * (see [builder]).
 */
interface SnsProfileTmgDataSourceComponent {

    fun dataSource(): SnsProfileDataSource

    interface Builder {

        fun dataComponent(dataComponent: SnsDataComponent): Builder

        fun build(): SnsProfileTmgDataSourceComponent
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = DaggerSnsProfileTmgDataSourceComponent.builder()
    }
}
