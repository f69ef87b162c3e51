/*
 * Serves boost config, status, stats dismissal and the product catalog from MatchRepository.
 * Config is the boost section of the match config, and the other members delegate directly.
 */
package io.wondrous.sns.match.boost

import io.wondrous.sns.match.data.MatchRepository

import javax.inject.Inject

import sns.match.boost.data.BoostConfig
import sns.match.boost.data.BoostRepository
import sns.match.boost.data.BoostStatus
import sns.match.boost.data.product.MatchBoostProduct

import io.reactivex.Observable
import io.reactivex.Completable

class MatchBoostRepository @Inject constructor(
    private val repo: MatchRepository
) : BoostRepository {

    /**
     * Both Observables are built once, when the repository is constructed, and every reader of the
     * property gets the same instance.
     */
    override val boostConfig: Observable<BoostConfig> = repo.getMatchConfig().map { it.boost }

    /**
     * A null status throws a NullPointerException inside map, and subscribers receive it as an
     * error.
     */
    override val boostStatus: Observable<BoostStatus> = repo.getMatchBoostStatus().map { it!! }

    override fun dismissStats(boostSessionId: String): Completable =
        repo.dismissBoostStats(boostSessionId)

    override fun getProducts(category: String?): Observable<List<MatchBoostProduct>> =
        repo.boostCatalog(category)
}
