package io.wondrous.sns.data.model

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * The promotion pill shown on a product: its [type], and for custom and timer promotions the
 * text and colours. [UNDEFINED] stands for "no promotion".
 */
data class SnsProductPromotion(
    val type: TYPE,
    val text: String? = null,
    @ColorInt val textColor: Int = Color.WHITE,
    @ColorInt val backgroundColor: Int = Color.TRANSPARENT
) {

    enum class TYPE {
        UNDEFINED,
        NEW,
        SALE,
        LIMITED,
        EXCLUSIVE,
        EARLY_ACCESS,
        MYSTERY,
        JACKPOT,
        CONTEST,
        DIAMOND_BONUS,
        TEXT,
        TIMER,
        CUSTOM
    }

    companion object {

        @JvmField
        val UNDEFINED = SnsProductPromotion(TYPE.UNDEFINED)
    }
}
