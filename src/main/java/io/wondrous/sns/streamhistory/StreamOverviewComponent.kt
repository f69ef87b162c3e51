package io.wondrous.sns.streamhistory

import io.wondrous.sns.streamhistory.history.TopGiftersView
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment
import io.wondrous.sns.streamhistory.topgifters.StreamNoDiamondsFragment
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragment
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment

/**
 * Field injection target of the parts of a stream's overview (its viewers, new fans and top
 * gifters), reached from the SnsLiveComponent.
 */
interface StreamOverviewComponent {

    fun inject(fragment: StreamViewersFragment)

    fun inject(fragment: StreamNewFansFragment)

    fun inject(fragment: StreamTopGiftersFragment)

    fun inject(fragment: StreamNoDiamondsFragment)

    fun inject(view: TopGiftersView)
}
