package com.belranix.android.profile

import io.wondrous.sns.roadblock.SnsRoadblockNavigator

/**
 * The live roadblocks' navigation into the app; live user ids are resolved to the app's users.
 */
class BelranixRoadblockNavigator(
    private val userIdResolver: UserIdResolver
) : SnsRoadblockNavigator
