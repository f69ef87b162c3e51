/*
 * Pairs a mystery box's product options with its Lottie animation URL.
 */
package io.wondrous.sns.data.consumables.mysterybox

import io.wondrous.sns.data.model.gifts.ProductOptions

data class MysteryBoxDetails(val productOptions: ProductOptions, val lottieAnimationUrl: String)
