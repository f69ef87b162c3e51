package sns.androidx.fragment

import androidx.fragment.app.Fragment

/**
 * Creates the fragments of the classes it knows (e.g. with injected constructor arguments);
 * returns null for any other class so the next factory, or the default one, can create it.
 * See [CompositeFragmentFactory].
 */
interface SnsFragmentFactory {

    fun <T : Fragment> instantiate(clazz: Class<T>): T?
}
