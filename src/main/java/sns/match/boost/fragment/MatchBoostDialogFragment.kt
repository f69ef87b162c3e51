package sns.match.boost.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import io.wondrous.sns.theme.SnsTheme
import sns.match.boost.MatchBoostComponent

/**
 * Base of the boost screens: a dialog injected by its graph on attach and inflated in [theme].
 * A screen re-created by the system without [MatchBoostFragmentFactory] has no graph: it closes
 * right away.
 */
abstract class MatchBoostDialogFragment(
    private val fragmentComponent: MatchBoostComponent.FragmentComponent.Factory?,
    private val theme: SnsTheme?,
) : DialogFragment() {

    /** Whether [inject] ran; false for a screen re-created without its graph. */
    protected var isInjected = false
        private set

    /** Injects this fragment's fields from its screen graph. */
    protected abstract fun inject(component: MatchBoostComponent.FragmentComponent)

    override fun onAttach(context: Context) {
        val factory = fragmentComponent
        if (factory != null) {
            inject(factory.create(this))
            isInjected = true
        }
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isInjected) dismissAllowingStateLoss()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        val theme = theme ?: return inflater
        return inflater.cloneInContext(theme.wrap(inflater.context))
    }
}
