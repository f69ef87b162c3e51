package io.wondrous.sns.data.paging

import io.wondrous.sns.data.common.SnsPagedCollection
import unnamed.k8b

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
    private fun loadPages(cursor: String? = null): k8b<List<T>> = pageSupplier.loadPage(cursor)
        .B {
            val nextCursor = it.cursor
            if (nextCursor != null) {
                // Keeps page order: pages [a, b], [c], [d] give [a, b, c, d].
                k8b.q0(k8b.K(it.items), loadPages(nextCursor)) { priorItems: List<T>, nextItems: List<T> ->
                    priorItems + nextItems
                }
            } else {
                k8b.K(it.items)
            }
        }

    /**
     * Loads all pages, starting from the first one.
     *
     * @return [k8b] with all accumulated data pages
     */
    fun getAll(): k8b<List<T>> = loadPages()

    interface PageSupplier<T> {
        fun loadPage(nextCursor: String?): k8b<SnsPagedCollection<T>>
    }
}
