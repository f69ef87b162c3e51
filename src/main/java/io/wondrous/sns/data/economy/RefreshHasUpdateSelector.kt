/*
 * Reads hasUpdate from a GiftsRefreshedStatus, just as ChatGiftsHasUpdate and VideoCallHasUpdate
 * do.
 */
package io.wondrous.sns.data.economy

import kotlin.jvm.functions.Function1

internal object RefreshHasUpdateSelector : Function1<GiftsRefreshedStatus, Boolean> {

    override fun invoke(it: GiftsRefreshedStatus) = it.hasUpdate
}
