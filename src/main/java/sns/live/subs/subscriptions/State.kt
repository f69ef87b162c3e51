/*
 * Screen states emitted by contentState: loading, failure, or a loaded list that may be empty.
 */
package sns.live.subs.subscriptions

import sns.live.subs.data.SubscriptionUserInfo

sealed class State {
    object Loading : State()
    object Error : State()
    data class Content(val items: List<SubscriptionUserInfo>) : State()
}
