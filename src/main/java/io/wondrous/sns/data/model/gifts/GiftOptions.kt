package io.wondrous.sns.data.model.gifts

/**
 * The outcomes of a gift that plays a game (a wheel, a box), by option id, each with the
 * animations that reveal it.
 */
class GiftOptions(private val options: Map<String, GiftOption>) {

    fun getGiftOption(id: String): GiftOption? = options[id]
}

/**
 * One outcome of a gift with options and the animations, in play order, that reveal it.
 */
class GiftOption(val id: String, val animations: List<GiftOptionAnimation>)

/**
 * A Lottie animation URL and the sound URL played with it, if any.
 */
class GiftOptionAnimation(val animation: String, val audio: String?)
