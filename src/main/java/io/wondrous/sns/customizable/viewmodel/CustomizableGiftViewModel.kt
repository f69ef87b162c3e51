/*
 * Thin ViewModel over GiftTextCache that saves, reads back and removes gift text keyed by a
 * broadcast id and gift id pair, with onTextSent clearing the entry once the text goes out.
 */
package io.wondrous.sns.customizable.viewmodel

import androidx.lifecycle.ViewModel

import io.wondrous.sns.customizable.GiftTextCache

import javax.inject.Inject

class CustomizableGiftViewModel @Inject constructor(
    private val giftCache: GiftTextCache
) : ViewModel() {

    fun loadGiftText(broadcastId: String, giftId: String): String? {
        return giftCache.get(broadcastId, giftId)
    }

    fun onTextSent(broadcastId: String, giftId: String) {
        giftCache.remove(broadcastId, giftId)
    }

    fun saveInTextCache(broadcastId: String, giftId: String, giftText: String) {
        giftCache.put(broadcastId, giftId, giftText)
    }
}
