package unnamed

import io.reactivex.ObservableEmitter
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem

/**
 * Where a page request reports back: the page's items, then completion (or an error), which ends
 * the request.
 */
typealias PaginationResult = ObservableEmitter<List<LeaderboardItem>>
