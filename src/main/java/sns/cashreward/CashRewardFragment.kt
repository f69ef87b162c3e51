/*
 * Screen that hosts a web UI child fragment at the URL the view model reads from config, and shows
 * a short toast when that URL cannot be produced. The child is looked up by a fixed tag before any
 * add, so recreating the view or receiving the URL again adds no second copy. The view model comes
 * from the injected factory and is scoped to this fragment.
 */
package sns.cashreward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.androidx.lifecycle.observe

import javax.inject.Inject

import sns.webui.WebUiFragment

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CashRewardFragment @Inject constructor(
    viewModelFactory: ViewModelProvider.Factory
) : Fragment() {

    private val viewModel by viewModels<CashRewardViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_cashreward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If a child already exists, such as one restored after recreation, the URL is never
        // observed for this view.
        if (childFragmentManager.findFragmentByTag(WEBUI) == null) {
            // The first URL emitted while the view is alive adds the child; a later one (the config
            // is given again each time the screen starts again) finds it by tag and adds none.
            viewModel.url.observe(viewLifecycleOwner) { url ->
                if (childFragmentManager.findFragmentByTag(WEBUI) != null) return@observe
                childFragmentManager.beginTransaction().apply {
                    setReorderingAllowed(true)
                    add(R.id.sns_webui, WebUiFragment.newInstance(url), WEBUI)
                    commit()
                }
            }
        }
        // Every error emission shows a toast; the view model turns a config failure into one such
        // emission.
        viewModel.error.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.sns_cash_reward_url_error_unknown, Toast.LENGTH_SHORT).show()
        }
    }

    private companion object {

        private const val WEBUI = "fragments:webui"
    }
}
