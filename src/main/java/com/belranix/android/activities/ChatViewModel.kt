package com.belranix.android.activities

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import io.wondrous.sns.data.ConfigRepository

/**
 * The chat screen's settings from the live config: whether the live marquee (who is live now)
 * is shown above the conversation.
 */
class ChatViewModel(configRepository: ConfigRepository) : ViewModel() {

    val isLiveMarqueeEnabled: Observable<Boolean> = configRepository.liveConfig
        .map { it.chatListMarqueeConfig.enabled }
        .subscribeOn(Schedulers.io())
}
