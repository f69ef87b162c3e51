/*
 * Models the subscriber list screen as exactly one of loading, error, or a paged list of
 * subscribers.
 */
package sns.live.subs.subscribers

import androidx.paging.PagedList
import sns.live.subs.data.SubscriberPublicUser

internal sealed class State {
    object Loading : State()
    object Error : State()
    data class Content(val items: PagedList<SubscriberPublicUser>) : State()
}
