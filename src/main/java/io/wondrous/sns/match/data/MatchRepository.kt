/*
 * Declares the data contract for the match feature as RxJava streams, with no implementation here.
 * One-shot actions such as dismiss, vote, sending a message and buying a boost return a Single or
 * a Completable. Reads of config, game pages, likes, matches and status return an Observable.
 * Event feeds for counts, new matches, new likes and boost completion return a Flowable. Paging
 * methods take a cursor string with a page size or limit, and optional arguments default to null
 * so callers can leave them out.
 */
package io.wondrous.sns.match.data

import io.wondrous.sns.data.model.TmgUserId
import sns.match.boost.data.BoostStatus
import sns.match.boost.data.product.MatchBoostProduct
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Observable

interface MatchRepository {
    fun getMatchConfig(): Observable<MatchConfig>

    /**
     * Each filter argument defaults to null, so a caller can pass only the page size and the
     * cursor.
     */
    fun gameData(
        itemsPerPage: Int,
        cursor: String,
        gender: String? = null,
        minAge: Int? = null,
        maxAge: Int? = null,
        distanceKm: Float? = null
    ): Observable<MatchGameData>

    fun boostCompleteEvents(): Flowable<BoostCompleteEvent>

    fun boostCatalog(category: String? = null): Observable<List<MatchBoostProduct>>

    fun counts(): Flowable<MatchCounts>
    fun newMatchedEvents(): Flowable<MatchedEvent>
    fun newLikedEvents(): Flowable<LikedEvent>

    fun matchStreakInfo(): Observable<MatchStreakInfo>

    fun learningPromptCardList(): Observable<List<MatchCard>>

    fun dismiss(userId: TmgUserId): Completable

    fun dismiss(userIds: List<TmgUserId>): Completable

    fun likes(params: MatchLikesParams): Observable<MatchGameLikes>

    fun matches(limit: Int, cursor: String): Observable<MatchGameMatches>

    fun newMatches(limit: Int): Observable<MatchNewMatches>

    fun dismissBoostStats(boostSessionId: String): Completable

    fun filters(userId: TmgUserId): Observable<MatchGameFilter>

    fun saveFilters(userId: TmgUserId, filter: MatchGameFilterFormat): Completable

    fun vote(
        userId: TmgUserId,
        interested: Boolean,
        token: String,
        source: String? = null,
        addToFavorites: Boolean? = null
    ): Single<MatchGameVoteResult>

    fun sendMessage(userId: TmgUserId, message: String, source: String? = null): Completable

    fun getMatchBoostStatus(): Observable<BoostStatus?>

    fun purchaseBoost(
        product: MatchBoostProduct,
        source: String? = null
    ): Single<MatchBoostPurchaseResult>

    fun remainingLearningPromptCount(): Observable<Int>

    fun decrementLearningPromptCount(): Completable

    /**
     * Unlike the other methods, this returns Unit at once and gives no stream to watch for
     * completion or errors.
     */
    fun incrementMatchCount()

    fun shouldShowLearningPromptCompleteExperience(): Single<Boolean>

    fun getMatchStreakStatus(): Observable<MatchStreakStatus>
}
