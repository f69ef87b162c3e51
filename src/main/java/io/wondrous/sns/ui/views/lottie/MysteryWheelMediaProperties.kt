/*
 * Fills the inherited assetImageMap at construction with the winning image and one entry per prize
 * URL.
 */
package io.wondrous.sns.ui.views.lottie

class MysteryWheelMediaProperties(val imageUrls: List<String>, val winningImageUrl: String) : MediaProperties() {
    init {
        // Prize images are keyed wheelprize_01, wheelprize_02, ... in list order
        val winningGiftKey = "wheelprize_winninggift"
        assetImageMap[winningGiftKey] = winningImageUrl
        imageUrls.forEachIndexed { index, imageUrl ->
            val key = String.format("wheelprize_%02d", index + 1)
            assetImageMap[key] = imageUrl
        }
    }
}
