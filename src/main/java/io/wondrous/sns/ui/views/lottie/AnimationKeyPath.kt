package io.wondrous.sns.ui.views.lottie

/**
 * The path of layers inside an animation, e.g. ("gradient background", "**") for that layer and
 * everything below it. Equal when the keys are equal.
 */
class AnimationKeyPath(vararg val keys: String) {

    override fun equals(other: Any?): Boolean = other is AnimationKeyPath && keys.contentEquals(other.keys)

    override fun hashCode(): Int = keys.contentHashCode()

    override fun toString(): String = keys.joinToString(prefix = "AnimationKeyPath(", postfix = ")")
}
