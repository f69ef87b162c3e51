package com.belranix.android.profile.data

import com.belranix.android.profile.BelranixPhotoRoadblockSendMessageUseCase
import com.belranix.android.profile.BelranixSendMessageUseCase

import io.wondrous.sns.data.SharedChatRepository
import io.wondrous.sns.profile.source.SnsProfileDataSource
import io.wondrous.sns.profile.source.SnsProfileTmgDataSourceComponent

/**
 * The profile module's data: the live (TMG) profile data, with the app's chat for the messages
 * sent from a profile.
 */
class BelranixSnsProfileDataSource(
    component: SnsProfileTmgDataSourceComponent,
    private val sendMessageUseCase: BelranixSendMessageUseCase,
    private val photoRoadblockUseCase: BelranixPhotoRoadblockSendMessageUseCase,
    private val chatRepository: SharedChatRepository
) : SnsProfileDataSource by component.dataSource()
