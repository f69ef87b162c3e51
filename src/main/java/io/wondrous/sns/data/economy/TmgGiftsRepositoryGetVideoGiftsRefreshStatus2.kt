/*
 * Stateless mapper that turns any limitation map into GiftsRefreshedStatus(false), so this step
 * reports no update whatever the map contains.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.gifts.SendLimitation

internal object TmgGiftsRepositoryGetVideoGiftsRefreshStatus2 : (Map<String, SendLimitation>) -> GiftsRefreshedStatus {
  override fun invoke(it: Map<String, SendLimitation>): GiftsRefreshedStatus {
    return GiftsRefreshedStatus(false)
  }
}
