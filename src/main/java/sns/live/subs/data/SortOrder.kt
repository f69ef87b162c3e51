package sns.live.subs.data

/**
 * Order of the streamer's subscribers list.
 */
enum class SortOrder {
    ASCENDING,
    DESCENDING,
}
