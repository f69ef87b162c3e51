/*
 * Maps any gift list, empty or not, to GiftsRefreshedStatus(false); the list is never read.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift

import kotlin.jvm.functions.Function1

internal object ChatGiftsEmptyRefreshStatus : Function1<List<LiveGift>, GiftsRefreshedStatus> {

    override fun invoke(it: List<LiveGift>) = GiftsRefreshedStatus(false)
}
