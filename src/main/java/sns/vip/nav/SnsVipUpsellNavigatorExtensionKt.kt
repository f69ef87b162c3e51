/*
 * Runs a block with the VIP upsell navigator only when one is registered, and otherwise does
 * nothing.
 */
@file:JvmName("SnsVipUpsellNavigatorExtensionKt")

package sns.vip.nav

import android.content.Context
import androidx.fragment.app.Fragment

fun Context.withVipUpsellNavigator(block: (SnsVipUpsellNavigator) -> Unit) {
    SnsVipUpsellNavigatorExtension.from(this)?.let(block)
}

fun Fragment.withVipUpsellNavigator(block: (SnsVipUpsellNavigator) -> Unit) {
    // A fragment with no context skips the block.
    context?.withVipUpsellNavigator(block)
}
