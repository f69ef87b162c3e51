package io.wondrous.sns.miniprofile

/**
 * Field injection target of the mini profile dialog, reached from the SnsFragmentComponent; its
 * arguments come from [MiniProfileModule].
 */
interface MiniProfileComponent {

    fun inject(fragment: MiniProfileDialogFragment)
}
