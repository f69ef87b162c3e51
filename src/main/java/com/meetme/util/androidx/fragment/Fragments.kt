package com.meetme.util.androidx.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import unnamed.ComponentLocator
import androidx.core.content.ContextCompat
import unnamed.activity

/**
 * Determines the appropriate Fragment Manager relative to this view. This typically is the
 * corresponding child FM for a fragment or a Fragment manager in the activity hosting the view.
 * @return the Fragment Manager or null if no host fragment/activity could be found for this view
 */
inline fun View.findFragmentManager() = try {
    // Catching Throwable turns every failure of requireFragmentManager into null, including a view
    // outside any fragment whose activity is not a FragmentActivity.
    requireFragmentManager()
} catch (t: Throwable) {
    null
}

/**
 * Finds the appropriate Fragment Manager relative to this view. This typically is the
 * corresponding child FM for a fragment or a Fragment manager in the activity hosting the view.
 * @return the Fragment Manager
 * Throws if no host fragment/activity could be found for this view.
 */
fun View.requireFragmentManager(): FragmentManager = try {
    // findFragment throws when no fragment owns this view. The fallback cast then throws if the
    // host is not a FragmentActivity.
    findFragment<Fragment>().childFragmentManager
} catch (t: Throwable) {
    (activity as FragmentActivity).supportFragmentManager
}

/** @see FragmentFactory.instantiate */
inline fun <T : Fragment> FragmentFactory.create(context: Context, clazz: Class<T>): T {
    // The class is loaded by name through the context's class loader, so the factory's own
    // construction rules apply.
    return instantiate(context.classLoader, clazz.name) as T
}

/**
 * Find or add a fragment for a [containerId]
 */
inline fun <T : Fragment> Fragment.findOrAdd(
    @IdRes containerId: Int,
    creator: () -> T
): T {
    // With a non-reified T, "as T?" is unchecked, so a different fragment type in the container
    // surfaces as ClassCastException at the caller.
    return ComponentLocator.findFragmentById(childFragmentManager, containerId) as T?
        ?: creator().also { ComponentLocator.addFragment(childFragmentManager, it, containerId) }
}

/**
 * Find or add a fragment for a [tag]
 */
inline fun <T : Fragment> Fragment.findOrAdd(
    tag: String,
    @IdRes containerId: Int,
    creator: () -> T
) : T {
    return ComponentLocator.findFragmentByTag(childFragmentManager, tag) as T?
        ?: creator().also { ComponentLocator.addFragment(childFragmentManager, it, containerId, tag) }
}

/**
 * Find or add a fragment for a [containerId]
 */
inline fun <T : Fragment> Fragment.findOrAdd(
    transaction: FragmentTransaction,
    @IdRes containerId: Int,
    creator: () -> T
) : T {
    // The search always uses childFragmentManager, whatever manager the transaction came from. The
    // caller must commit, and until then a repeat call creates another fragment.
    return ComponentLocator.findFragmentById(childFragmentManager, containerId) as T?
        ?: creator().also { transaction.add(containerId, it) }
}

/**
 * Find or add a fragment for a [containerId]
 */
inline fun <T : Fragment> FragmentManager.findOrAddNow(
    @IdRes containerId: Int,
    allowStateLoss: Boolean = false,
    creator: () -> T
) : T {
    return ComponentLocator.findFragmentById(this, containerId) as T?
        ?: creator().also {
            when {
                // commit() only schedules the add and throws after state is saved.
                // commitAllowingStateLoss skips that check, but the add can be lost on restore.
                // Until the add runs, a second call misses it and creates a duplicate.
                allowStateLoss -> beginTransaction().add(containerId, it).commitAllowingStateLoss()
                else -> beginTransaction().add(containerId, it).commit()
            }
        }
}

/**
 * Find or add a fragment for a [tag]
 */
inline fun <T : Fragment> FragmentManager.findOrAddNow(
    tag: String,
    allowStateLoss: Boolean = false,
    creator: () -> T
): T {
    return ComponentLocator.findFragmentByTag(this, tag) as T?
        ?: creator().also {
            when {
                // This is added by tag with no container, so it gets no place in the layout.
                allowStateLoss -> beginTransaction().add(it, tag).commitAllowingStateLoss()
                else -> beginTransaction().add(it, tag).commit()
            }
        }
}

/**
 * Find or add a fragment for a [containerId]
 */
inline fun <T : Fragment> Fragment.findOrAddNow(
    @IdRes containerId: Int,
    creator: () -> T
) : T {
    return ComponentLocator.findFragmentById(childFragmentManager, containerId) as T?
        ?: creator().also { ComponentLocator.addFragmentNow(childFragmentManager, it, containerId) }
}

/**
 * Find or add a fragment for a [tag]
 */
inline fun <T : Fragment> Fragment.findOrAddNow(
    tag: String,
    allowStateLoss: Boolean = false,
    creator: () -> T
): T {
    return ComponentLocator.findFragmentByTag(childFragmentManager, tag) as T?
        ?: creator().also {
            // added at once, as the container form does: the caller uses the fragment next
            when {
                allowStateLoss -> childFragmentManager.beginTransaction().add(it, tag).commitNowAllowingStateLoss()
                else -> childFragmentManager.beginTransaction().add(it, tag).commitNow()
            }
        }
}

/** Extracts a Color integer from resources */
@ColorInt
fun Fragment.getColor(@ColorRes colorResId: Int) = ContextCompat.getColor(requireContext(), colorResId)

/** @see android.content.res.Resources.getDimensionPixelSize */
fun Fragment.getDimensionPixelSize(@DimenRes dimenRes: Int) = requireContext().resources.getDimensionPixelSize(dimenRes)

/** @see ContextCompat.getDrawable */
fun Fragment.getDrawable(@DrawableRes drawableRes: Int) = ContextCompat.getDrawable(requireContext(), drawableRes)

/** Fetches the Activity as T or throws ClassCastException */
inline fun <T : Any> Fragment.requireActivityAs() = requireActivity() as T

/** Allows easy subscription w/o having to specify the same observer or creating a new object */
inline fun Fragment.setCompositeChildFragmentResultListener(
    requestKeys: Array<String>,
    lifecycleOwner: LifecycleOwner,
    crossinline action: (String, Bundle) -> Unit
) {
    for (requestKey in requestKeys) {
        // There is one listener per key, and each passes its key to action so one callback can
        // tell results apart. A duplicate key replaces the earlier listener. Each listener is
        // dropped when lifecycleOwner is destroyed.
        childFragmentManager.setFragmentResultListener(requestKey, lifecycleOwner) { k, b ->
            action(k, b)
        }
    }
}

/**
 * Searches for the container in the Activity.
 *
 * If the Fragment is not found, it will be created and added to the Activity.
 */
inline fun <T : Fragment> FragmentActivity.findOrAdd(
    @IdRes containerId: Int,
    creator: () -> T
): T {
    return ComponentLocator.findFragmentById(supportFragmentManager, containerId)
            as T?
            ?: creator().also { ComponentLocator.addFragment(supportFragmentManager, it, containerId) }
}

/**
 * Searches for the tag in the Activity.
 *
 * If the Fragment is not found, it will be created and added to the Activity.
 */
inline fun <T: Fragment> FragmentActivity.findOrAdd(
    tag: String,
    @IdRes containerId: Int,
    creator: () -> T
) : T {
    return ComponentLocator.findFragmentByTag(supportFragmentManager, tag) as T?
        ?: creator().also { ComponentLocator.addFragment(supportFragmentManager, it, containerId, tag) }
}

/**
 * This is true only when findFragmentById finds a fragment for the id.
 */
inline fun FragmentManager.contains(id: Int) = findFragmentById(id) != null
inline fun FragmentManager.contains(tag: String) = findFragmentByTag(tag) != null
