package io.wondrous.sns.broadcast.newgifterbonus

/**
 * Field injection target of the new gifter bonus screen, reached from the SnsFragmentComponent.
 */
interface NewGifterBonusComponent {

    fun inject(fragment: NewGifterBonusFragment)
}
