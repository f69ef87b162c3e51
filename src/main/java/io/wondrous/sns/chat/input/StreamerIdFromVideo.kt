package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.SnsVideo

import sns.option.toOption

import unnamed.Observable2

private object StreamerIdFromVideo : (SnsVideo) -> Observable2<sns.option.Option<String>> {
    override fun invoke(video: SnsVideo): Observable2<sns.option.Option<String>> {
        // Null user details or tmgUserId become an empty option, not a null value.
        return Observable2.just(video.userDetails?.tmgUserId.toOption())
    }
}
