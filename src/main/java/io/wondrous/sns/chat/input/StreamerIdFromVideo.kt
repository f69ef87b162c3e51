/*
 * Maps a video to an Observable emitting one Option of its user's tmgUserId; null user details
 * pass null into toOption.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.SnsVideo

import sns.option.toOption

import io.reactivex.Observable

private object StreamerIdFromVideo : (SnsVideo) -> Observable<sns.option.Option<String>> {
    override fun invoke(video: SnsVideo): Observable<sns.option.Option<String>> {
        return Observable.just(video.userDetails?.tmgUserId.toOption())
    }
}
