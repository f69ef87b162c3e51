package sns.live.feed

/**
 * Marks the fragment that is on screen while the user looks at the live feed, so overlays can tell
 * where they are shown.
 */
interface LiveFeedMarker
