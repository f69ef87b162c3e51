/*
 * Thrown when a top picks answer is refused for lack of a photo. It carries the answer and the
 * user id for callers to inspect.
 */
package io.wondrous.sns.data.exception.toppicks

import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.model.toppicks.TopPicksAnswer
import io.wondrous.sns.data.model.userids.TmgUserId

class TopPicksLikeNoPhotoException(
    val answer: TopPicksAnswer,
    @TmgUserId
    val userId: String
) : SnsException("You need a photo to do that")
