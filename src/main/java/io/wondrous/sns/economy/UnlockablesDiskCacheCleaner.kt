package io.wondrous.sns.economy

import javax.inject.Inject

/**
 * Held by the broadcast screen for the lifetime of the screen, next to the unlockables' disk cache
 * (the "unlockables" folder of the app's cache directory that the gifts repository fills).
 */
class UnlockablesDiskCacheCleaner @Inject constructor()
