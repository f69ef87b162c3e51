/*
 * Headless fragment, added without a view, that waits for the view model's showIntro signal. It
 * then records the showing with the cooldown use case and opens the intro modal. install and
 * remove manage one instance per fragment manager through a fixed tag.
 */
package sns.live.subs.intro.trigger

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import javax.inject.Inject

import sns.live.subs.component
import sns.live.subs.intro.StreamerSubIntroCooldownUseCase
import sns.live.subs.intro.StreamerSubIntroModalFragment

class StreamerSubIntroTriggerFragment : Fragment() {

    @ViewModel @Inject lateinit var viewModel: StreamerSubIntroTriggerViewModel
    @Inject lateinit var cooldownUseCase: StreamerSubIntroCooldownUseCase

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so both fields are set by the time onCreate
        // observes the view model.
        component(this)
            .introTriggerComponent()
            .create(this)
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LiveDataUtils.observe(viewModel.showIntro, this) {
            cooldownUseCase.updateShown()

            StreamerSubIntroModalFragment.showSingle(requireActivity().supportFragmentManager)
        }
    }

    companion object {
        private const val FRAGMENT_TAG = "streamer-sub-intro-trigger-fragment"

        fun newInstance(): StreamerSubIntroTriggerFragment {
            return StreamerSubIntroTriggerFragment()
        }

        /**
         * Checking the tag first keeps a repeated install from adding a second fragment. A plain
         * commit throws if the activity state is already saved.
         */
        fun install(fm: FragmentManager) {
            if (fm.findFragmentByTag(FRAGMENT_TAG) == null) {
                fm.beginTransaction()
                    .add(newInstance(), FRAGMENT_TAG)
                    .commit()
            }
        }

        fun remove(fm: FragmentManager) {
            // commitAllowingStateLoss lets removal proceed after state is saved, though the
            // removal is lost if that saved state is later restored.
            fm.findFragmentByTag(FRAGMENT_TAG)?.let { fragment ->
                fm.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
        }
    }
}
