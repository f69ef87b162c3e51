package sns.match.boost.data

import io.reactivex.Completable
import io.reactivex.Observable
import sns.match.boost.data.product.MatchBoostProduct

/**
 * The boosts of the match game: their config, the user's boost and the boosts on sale.
 */
interface BoostRepository {

    val boostConfig: Observable<BoostConfig>

    /** The user's current or latest boost; emits again when it changes. */
    val boostStatus: Observable<BoostStatus>

    /** Hides the stats card of the boost [boostSessionId] for good. */
    fun dismissStats(boostSessionId: String): Completable

    /** The boosts on sale in [category] (null: the default category). */
    fun getProducts(category: String?): Observable<List<MatchBoostProduct>>
}
