package io.wondrous.sns.streamersearch

/**
 * Being sealed, all subclasses are known at compile time, so a when over it needs no else.
 */
sealed class StreamerSearchMode

/** Searches streamers by the description of their broadcasts. */
object SearchByDescriptionMode : StreamerSearchMode()

/** Searches streamers by name. */
object SearchByNameMode : StreamerSearchMode()
