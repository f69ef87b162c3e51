package unnamed

import io.reactivex.functions.Predicate
import io.wondrous.sns.push.router.SnsPushMessage

/** Decides whether a push message is shown as a notification (the notification presenter's test). */
typealias PresenterPredicate = Predicate<SnsPushMessage>

/** A test of push messages, as the notification module provides it. */
typealias SnsPushMessagePredicate = Predicate<SnsPushMessage>
