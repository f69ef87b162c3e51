package sns.live

/**
 * Marks the fragment that is on screen while the user watches a live broadcast, so overlays can
 * tell where they are shown.
 */
interface LiveBroadcastViewerMarker
