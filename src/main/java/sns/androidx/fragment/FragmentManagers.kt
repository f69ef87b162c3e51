/*
 * Creates fragments through the FragmentManager's current fragmentFactory rather than direct
 * construction, so a composite or custom factory decides how the instance is built. The given
 * arguments are then attached to it. The reified and Java-named overloads both forward to the
 * KClass version.
 */
package sns.androidx.fragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

fun <T : Fragment> FragmentManager.instantiate(
    context: Context,
    fragmentClass: KClass<T>,
    args: Bundle? = null,
): T {
    // The factory is asked by class name, and its result is cast to T without a check.
    val fragment = fragmentFactory.instantiate(context.classLoader, fragmentClass.java.name) as T
    fragment.arguments = args
    return fragment
}

/**
 * [instantiate] for a fragment class given as type argument.
 */
inline fun <reified T : Fragment> FragmentManager.instantiate(
    context: Context,
    args: Bundle? = null,
): T = instantiate(context, T::class, args)

/**
 * [instantiate] with the fragment manager as an argument.
 */
@JvmName("instantiateWith")
fun <T : Fragment> instantiate(
    fm: FragmentManager,
    context: Context,
    fragmentClass: KClass<T>,
    args: Bundle?,
): T = fm.instantiate(context, fragmentClass, args)
