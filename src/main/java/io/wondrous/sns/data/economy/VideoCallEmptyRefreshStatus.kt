/*
 * Maps any gift list to GiftsRefreshedStatus(false) without reading it, so the result never
 * reports an update.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift

import kotlin.jvm.functions.Function1

internal object VideoCallEmptyRefreshStatus : Function1<List<LiveGift>, GiftsRefreshedStatus> {

    override fun invoke(it: List<LiveGift>) = GiftsRefreshedStatus(false)
}
