/*
 * Hosts a LiveFeedNavigationFragment child and shares LiveFeedNavigationViewModel with its
 * children through SharedViewModelOwner. A host calls install to get this fragment, onCreate adds
 * the child under its tag, and startBroadcast asks the shared view model to begin broadcasting.
 */
package sns.live

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.androidx.fragment.findOrAddNow
import com.meetme.util.androidx.fragment.sharedViewModels
import com.meetme.util.androidx.lifecycle.SharedViewModelOwner
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.LiveFeedNavigationFragment
import io.wondrous.sns.feed2.LiveFeedNavigationViewModel
import io.wondrous.sns.fragment.SnsDaggerFragment
import javax.inject.Inject

/**
 * The [SnsDaggerFragment] which hosts the [LiveFeedNavigationFragment] and shares its
 * [LiveFeedNavigationViewModel] with child fragments.
 */
class LiveNavigationFragment : SnsDaggerFragment<LiveNavigationFragment>(), SharedViewModelOwner {

    @Inject lateinit var factory: ViewModelProvider.Factory

    override fun createInjector(): SnsInjector<LiveNavigationFragment> {
        return SnsInjector { snsComponent().feedComponent().inject(it) }
    }

    private val viewModel: LiveFeedNavigationViewModel by sharedViewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findOrAddNow(LiveFeedNavigationFragment.TAG, true) {
            LiveFeedNavigationFragment.newInstance()
        }
    }

    /**
     * Names the view model types that child fragments obtain from this fragment rather than
     * creating their own copies.
     */
    override fun sharedViewModels(): List<Class<out ViewModel>> {
        return listOf(LiveFeedNavigationViewModel::class.java)
    }

    fun startBroadcast() {
        // Callers must wait until the fragment is added to an activity; an earlier call throws
        // instead of reaching the view model.
        if (isAdded) {
            viewModel.triggerStartBroadcasting()
        } else {
            throw IllegalStateException("LiveNavigationFragment must be attached to an activity")
        }
    }

    companion object {
        /**
         * This fixed tag lets repeated install calls on one host look up the same instance instead
         * of adding a second one.
         */
        private const val FRAGMENT_TAG = "sns:LiveNavFragment"

        @JvmStatic
        fun install(hostFragment: Fragment): LiveNavigationFragment {
            return hostFragment.findOrAddNow(FRAGMENT_TAG) { LiveNavigationFragment() }
        }
    }
}
