package com.belranix.android.profile

import com.belranix.android.base.BelranixApp

/**
 * Sending a message from the profile's photo roadblock, as the app's chat; live user ids are
 * resolved to the app's users.
 */
class BelranixPhotoRoadblockSendMessageUseCase(
    private val application: BelranixApp,
    private val userIdResolver: UserIdResolver
)
