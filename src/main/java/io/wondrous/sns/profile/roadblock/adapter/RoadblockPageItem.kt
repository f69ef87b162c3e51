/*
 * Pairs a module with its indicator flag and a diff key defaulting to the module's class name.
 */
package io.wondrous.sns.profile.roadblock.adapter

import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockModule

import java.io.Serializable

data class RoadblockPageItem(
    val module: ProfileRoadblockModule,
    val showIndicator: Boolean,
    val id: String = module.javaClass.name
) : Serializable
