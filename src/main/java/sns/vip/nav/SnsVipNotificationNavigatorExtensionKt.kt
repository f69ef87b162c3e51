/*
 * Runs a block with the VIP notification navigator only when one is registered, and otherwise does
 * nothing.
 */
@file:JvmName("SnsVipNotificationNavigatorExtensionKt")

package sns.vip.nav

import android.content.Context
import androidx.fragment.app.Fragment

fun Context.withVipNotificationNavigator(block: (SnsVipNotificationNavigator) -> Unit) {
    SnsVipNotificationNavigatorExtension.from(this)?.let(block)
}

fun Fragment.withVipNotificationNavigator(block: (SnsVipNotificationNavigator) -> Unit) {
    // A fragment with no context skips the block silently.
    context?.withVipNotificationNavigator(block)
}
