package io.wondrous.sns

/**
 * A [PaginationViewModel] that can be used with [CachedPaginationDataSource].
 * Clears the cache of its source factory on refresh.
 *
 * @see PaginationViewModel
 */
abstract class CachedPaginationViewModel<Data, Factory : CachedPaginationDataSource.Factory<String, Data>> :
    PaginationViewModel<Data, Factory> {

    constructor(sourceFactory: Factory) : super(sourceFactory)

    constructor(sourceFactory: Factory, pageSize: Int) : super(sourceFactory, pageSize)

    override fun refresh() {
        // Cleared first; otherwise the refreshed source would serve the old cached pages again.
        sourceFactory.cache.clear()

        super.refresh()
    }
}
