package io.wondrous.sns.data.paging

import io.wondrous.sns.data.common.SnsPagedCollection
import io.reactivex.Single

/**
 * Accumulates paginated data from a data source that emits [SnsPagedCollection]
 */
class RxPageAccumulationUseCase<T>(
    private val pageSupplier: PageSupplier<T>
) {

    /**
     * Recurses once per page until a page returns a null cursor; the null default requests the
     * first page.
     */
    private fun loadPages(cursor: String? = null): Single<List<T>> = pageSupplier.loadPage(cursor)
        .flatMap {
            val nextCursor = it.cursor
            if (nextCursor != null) {
                // Keeps page order: pages [a, b], [c], [d] give [a, b, c, d].
                Single.zip(Single.just(it.items), loadPages(nextCursor)) { priorItems: List<T>, nextItems: List<T> ->
                    priorItems + nextItems
                }
            } else {
                Single.just(it.items)
            }
        }

    /**
     * Loads all pages, starting from the first one.
     *
     * @return [Single] with all accumulated data pages
     */
    fun getAll(): Single<List<T>> = loadPages()

    fun interface PageSupplier<T> {
        fun loadPage(nextCursor: String?): Single<SnsPagedCollection<T>>
    }
}
