package unnamed

import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** Adds a fragment without a view (a headless service fragment) under the tag. */
fun FragmentManager.addFragment(fragment: Fragment, tag: String) {
    beginTransaction().add(fragment, tag).commit()
}

/** Adds the fragment into the container. */
fun FragmentManager.addFragment(fragment: Fragment, @IdRes containerId: Int) {
    beginTransaction().add(containerId, fragment).commit()
}

/** True when a fragment with the tag is in the manager. */
fun FragmentManager.hasFragmentWithTag(tag: String): Boolean = findFragmentByTag(tag) != null

/** True while a dialog (or other fragment) with the tag is added and not being removed. */
fun FragmentManager.isDialogAlreadyShown(tag: String): Boolean =
    findFragmentByTag(tag)?.let { it.isAdded && !it.isRemoving } ?: false

/** Removes the fragment with the tag, if there is one, allowing state loss. */
fun FragmentManager.removeFragmentByTag(tag: String) {
    findFragmentByTag(tag)?.let { beginTransaction().remove(it).commitAllowingStateLoss() }
}

/** Removes the fragment with the tag from the activity's fragment manager, if there is one. */
fun FragmentActivity.removeFragment(tag: String) {
    supportFragmentManager.removeFragmentByTag(tag)
}

/** Dismisses the recharge dialog shown under the tag, or removes the fragment if it is not a dialog. */
fun FragmentManager.dismissRechargeFragment(tag: String) {
    when (val fragment = findFragmentByTag(tag)) {
        is DialogFragment -> fragment.dismissAllowingStateLoss()
        null -> Unit
        else -> beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
