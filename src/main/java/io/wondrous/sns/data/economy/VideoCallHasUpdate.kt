/*
 * Reads the hasUpdate flag of a GiftsRefreshedStatus and returns it.
 */
package io.wondrous.sns.data.economy

import kotlin.jvm.functions.Function1

internal object VideoCallHasUpdate : Function1<GiftsRefreshedStatus, Boolean> {

    override fun invoke(it: GiftsRefreshedStatus) = it.hasUpdate
}
