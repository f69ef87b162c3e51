/*
 * Turns several paged remote APIs into single calls that return every item at once. Each extension
 * wraps one page request in a RxPageAccumulationUseCase.PageSupplier, which receives a cursor and
 * maps the response to an SnsPagedCollection of items plus the next cursor. That supplier is
 * handed to RxPageAccumulationUseCase, whose getAll produces the combined list. The live and chat
 * gift calls first check the HTTP response and turn a failure into
 * TemporarilyUnavailableException. Consumables run one accumulation per category and merge the
 * results.
 */
package io.wondrous.sns.data.common

import io.wondrous.sns.api.tmg.announcement.TmgAnnouncementApi
import io.wondrous.sns.api.tmg.announcement.model.TmgAnnouncement
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi
import io.wondrous.sns.api.tmg.challenges.TmgChallengesApi
import io.wondrous.sns.api.tmg.challenges.catalog.TmgChallenge
import io.wondrous.sns.api.tmg.chat.TmgChatApi
import io.wondrous.sns.api.tmg.economy.model.ConsumablesResponseItem
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.model.UnlockablesResponseItem
import io.wondrous.sns.api.tmg.live.TmgLiveApi
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi
import io.wondrous.sns.data.paging.RxPageAccumulationUseCase
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.reactivex.Single

fun TmgAnnouncementApi.getAllAnnouncements(): Single<List<TmgAnnouncement>> {
    // Every page asks for up to 100 announcements, and the cursor is forwarded unchanged.
    val pageSupplier = RxPageAccumulationUseCase.PageSupplier { pageCursor ->
        getAnnouncements(
            limit = 100,
            cursor = pageCursor
        ).map { SnsPagedCollection(it.items, it.nextCursor) }
    }

    return RxPageAccumulationUseCase(pageSupplier).getAll()
}

fun TmgChallengesApi.getAllChallengesCatalog(): Single<List<TmgChallenge>> {
    val pageSupplier = RxPageAccumulationUseCase.PageSupplier { pageCursor ->
        getChallengesCatalog(
            cursor = pageCursor
        ).map { SnsPagedCollection(it.items, it.nextCursor) }
    }

    return RxPageAccumulationUseCase(pageSupplier).getAll()
}

fun TmgLiveApi.getAllConsumablesProducts(
    categories: Set<String>
): Single<List<ConsumablesResponseItem>> {
    // Builds one Single per category, and each one already gathers all pages for that category.
    val suppliers: List<Single<List<ConsumablesResponseItem>>> = categories.map { category ->
        val pageSupplier = RxPageAccumulationUseCase.PageSupplier { pageCursor ->
            getConsumablesProducts(
                category = category,
                cursor = pageCursor
            ).map { SnsPagedCollection(it.items, it.nextCursor) }
        }

        RxPageAccumulationUseCase(pageSupplier).getAll()
    }

    // zip emits only after every category Single succeeds, so one failed category fails the whole
    // call. The zipped results arrive as an untyped array, so each is cast back. They are
    // concatenated in the set's iteration order: categories a (2 items) and b (3 items) give 5
    // items, with a's first.
    return Single.zip(
        suppliers
    ) { array ->
        array.fold(listOf<ConsumablesResponseItem>()) { acc, response ->
            acc + (response as List<ConsumablesResponseItem>)
        }
    }
}

fun TmgLiveApi.getAllGifts(
    currency: String?,
    sort: String?
): Single<List<LiveGift>> {
    // getGifts here yields a response wrapper rather than the page itself. A non-successful status
    // throws inside map, so the Single fails with TemporarilyUnavailableException instead of
    // emitting a page.
    val getGiftsOnce = { cursor: String?  ->
        getGifts(currency, sort, cursor)
            .map {
                if (it.isSuccessful) {
                    it.body()
                } else {
                    throw TemporarilyUnavailableException()
                }
            }
    }

    val pageSupplier = RxPageAccumulationUseCase.PageSupplier { pageCursor: String? ->
        getGiftsOnce(
            pageCursor
        ).map { SnsPagedCollection(it.items, it.nextCursor) }
    }

    return RxPageAccumulationUseCase(pageSupplier).getAll()
}

fun TmgChatApi.getAllGifts(
    sort: String?
): Single<List<LiveGift>> {
    // Same success check as the live variant, but the chat endpoint takes no currency.
    val getGiftsOnce = { cursor: String?  ->
        getGifts(sort, cursor)
            .map {
                if (it.isSuccessful) {
                    it.body()
                } else {
                    throw TemporarilyUnavailableException()
                }
            }
    }

    val pageSupplier = RxPageAccumulationUseCase.PageSupplier { pageCursor: String? ->
        getGiftsOnce(
            pageCursor
        ).map { SnsPagedCollection(it.items, it.nextCursor) }
    }

    return RxPageAccumulationUseCase(pageSupplier).getAll()
}

fun TmgBattlesApi.getAllGifts(
    sort: String?
): Single<List<LiveGift>> {
    // Here the response is mapped directly to a page with no success check, and the video call
    // variant below does the same.
    val pageSupplier = RxPageAccumulationUseCase.PageSupplier { pageCursor: String? ->
        getGifts(sort, pageCursor)
            .map { SnsPagedCollection(it.items, it.nextCursor) }
    }

    return RxPageAccumulationUseCase(pageSupplier).getAll()
}

fun TmgVideoCallApi.getAllGifts(
    sort: String?
): Single<List<LiveGift>> {
    val pageSupplier = RxPageAccumulationUseCase.PageSupplier { pageCursor: String? ->
        getGifts(sort, pageCursor)
            .map { SnsPagedCollection(it.items, it.nextCursor) }
    }

    return RxPageAccumulationUseCase(pageSupplier).getAll()
}

fun TmgLiveApi.getAllUnlockableProducts(
    category: String,
    faceUnityCategory: String?
): Single<List<UnlockablesResponseItem>> {
    // category and faceUnityCategory stay fixed for every page; only the cursor changes between
    // requests.
    val pageSupplier = RxPageAccumulationUseCase.PageSupplier { pageCursor: String? ->
        getUnlockableProducts(
            category = category,
            cursor = pageCursor,
            faceUnityCategory = faceUnityCategory
        ).map { SnsPagedCollection(it.items, it.nextCursor) }
    }

    return RxPageAccumulationUseCase(pageSupplier).getAll()
}
