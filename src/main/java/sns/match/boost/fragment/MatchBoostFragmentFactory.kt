package sns.match.boost.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import io.wondrous.sns.theme.SnsTheme
import sns.match.boost.MatchBoostComponent
import sns.match.boost.progress.MatchBoostInProgressFragment
import sns.match.boost.upsell.MatchBoostUpsellFragment

/**
 * Makes the boost screens' fragments with their graph ([fragmentComponent]) and [theme]; any
 * other class is left to the default factory.
 */
class MatchBoostFragmentFactory(
    private val fragmentComponent: MatchBoostComponent.FragmentComponent.Factory,
    private val theme: SnsTheme,
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
        MatchBoostUpsellFragment::class.java.name -> MatchBoostUpsellFragment(fragmentComponent, theme)
        MatchBoostInProgressFragment::class.java.name -> MatchBoostInProgressFragment(fragmentComponent, theme)
        else -> super.instantiate(classLoader, className)
    }

    companion object {
        /** Argument of the boost screens: what opened them (a String, for tracking). */
        const val ARG_SOURCE = "sns.match.boost.source"

        /** The arguments of a boost screen opened by [source]. */
        @JvmStatic
        fun arguments(source: String?): Bundle = Bundle().apply { putString(ARG_SOURCE, source) }
    }
}
