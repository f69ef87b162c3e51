/*
 * Hosts the profile roadblock flow as a sequence of module pages in a ViewPager2 that the user
 * cannot swipe. In onCreate it injects its args and view model. onViewCreated then wires the close
 * and next buttons and observes the view model's page list. Flow control goes through the
 * ProfileRoadblockCallback built by provideRoadblockControlsCallback: flowContinue advances a page
 * or finishes on the last one, and getConfirm relays next-button taps. Results reach the host only
 * through the optional Callback field.
 */
package io.wondrous.sns.profile.roadblock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.meetme.util.android.KeyboardChangeListener
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.viewpager2.isLastItem
import io.wondrous.sns.profile.roadblock.R
import io.wondrous.sns.profile.roadblock.adapter.RoadblockModuleFragmentFactory
import io.wondrous.sns.profile.roadblock.adapter.RoadblockModulePagerAdapter
import io.wondrous.sns.profile.roadblock.adapter.RoadblockPageItem
import io.wondrous.sns.profile.roadblock.content.RoadblockMainViewModel
import io.wondrous.sns.profile.roadblock.theme.RoadblockThemedFragment
import io.wondrous.sns.profile.roadblock.view.RoadblockNavView
import javax.inject.Inject

class SnsProfileRoadblockFragment : RoadblockThemedFragment(), ProfileRoadblockCallback.Provider {
    companion object {

        /**
         * Reuses a SnsProfileRoadblockFragment already in containerId, and in that case args is
         * ignored. Otherwise it creates one and adds it with commitNow, so the fragment is
         * attached by the time this returns.
         */
        fun addSingle(fm: FragmentManager, args: ProfileRoadblockArgs, containerId: Int): SnsProfileRoadblockFragment {
            var result = fm.findFragmentById(containerId) as? SnsProfileRoadblockFragment
            if (result == null) {
                result = createInstance(args)
                fm.beginTransaction()
                    .add(containerId, result)
                    .commitNow()
            }
            return result
        }

        fun createInstance(args: ProfileRoadblockArgs): SnsProfileRoadblockFragment {
            return SnsProfileRoadblockFragment().apply {
                arguments = args.toParcelableDataArgs()
            }
        }
    }

    @field:[Inject]
    lateinit var args: ProfileRoadblockArgs

    @field:[Inject ViewModel]
    lateinit var profileViewModel: RoadblockMainViewModel

    /**
     * Receives the cancel, error and finish outcomes. While it is null, those outcomes are
     * dropped.
     */
    var callback: Callback? = null

    private lateinit var viewPager: ViewPager2
    private lateinit var closeView: View
    private lateinit var roadblockNavView: RoadblockNavView
    private var viewPagerAdapter: RoadblockModulePagerAdapter? = null

    /**
     * Emits Unit on each next-button tap. Callers get it read-only through getConfirm.
     */
    private val confirmSubject = PublishSubject.create<Unit>()

    /**
     * Hides the close button while the keyboard is visible and shows it when the keyboard hides.
     * Showing it can undo an earlier showCloseButton(false).
     */
    private val keyboardListener = object : KeyboardChangeListener.OnKeyboardChangedListener {
        override fun onKeyboardChanged(keyboardVisible: Boolean) {
            closeView.visibility = if (keyboardVisible) View.GONE else View.VISIBLE
        }
    }

    /**
     * Every method has an empty default, so a host overrides only the outcomes it cares about.
     */
    interface Callback {
        fun onCancel() {}
        fun onError() {}
        fun onFinish() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so args and profileViewModel are set before the
        // base class's onCreate.
        ProfileRoadblockComponent.requireComponent(requireContext())
            .fragmentFactory().create(this).mainComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

  override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_profile_roadblock_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Removed again in onDestroyView, so each listener is registered only for the life of its
        // view.
        KeyboardChangeListener.addListener(keyboardListener, view)

        closeView = view.findViewById(R.id.sns_roadblock_close)
        closeView.setOnClickListener(object : View.OnClickListener { override fun onClick(v: View?) {
            callback?.onCancel()
        } } )
        roadblockNavView = view.findViewById(R.id.sns_roadblock_nav)
        roadblockNavView.nextButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                confirmSubject.onNext(Unit)
            }
        })

        viewPager = view.findViewById(R.id.sns_profile_roadblock_pager)
        // Pages change only through flowContinue, never by swiping.
        viewPager.isUserInputEnabled = false

        // This local value shadows the callback field, but its flowContinue still reports to the
        // field.
        val callback = provideRoadblockControlsCallback()

        LiveDataUtils.observe(profileViewModel.roadblockPages(), viewLifecycleOwner) { items: List<RoadblockPageItem> ->
            if (items.isEmpty()) {
                // An empty page list goes straight to flowContinue, without setting any pages.
                callback.flowContinue()
            } else {
                // Later emissions refresh the existing adapter's items instead of building a new
                // adapter.
                setPageItems(items)
                callback.getNavView().bindTabLayout(viewPager)
                updateIndicatorState()
            }
        }
    }

    override fun onDestroyView() {
        KeyboardChangeListener.removeListener(keyboardListener)
        // Clearing the adapter makes setPageItems build a fresh one for the next view.
        viewPagerAdapter = null
        super.onDestroyView()
    }

    override fun provideRoadblockControlsCallback(): ProfileRoadblockCallback {
        return object : ProfileRoadblockCallback {
            override fun getNavView(): RoadblockNavView {
                return roadblockNavView
            }

            override fun showCloseButton(show: Boolean) {
                closeView.visibility = if (show) View.VISIBLE else View.GONE
            }

            override fun showLoading(show: Boolean) {
                roadblockNavView.showLoading(show)
            }

            override fun flowContinue() {
                // On the last page the host's onFinish is called. Otherwise the pager moves one
                // page, for example from 0 to 1, and the indicator is recomputed for the new page.
                if (viewPager.isLastItem()) {
                    callback?.onFinish()
                } else {
                    viewPager.currentItem = viewPager.currentItem + 1
                    updateIndicatorState()
                }
            }

            override fun flowCancel() {
                // A cancel from within the flow reaches the host as onError, not onCancel.
                callback?.onError()
            }

            override fun getConfirm(): Observable<Unit> {
                return confirmSubject.hide()
            }
        }
    }

    private fun setPageItems(items: List<RoadblockPageItem>) {
        // Uses let, not ?.let, so the null case builds the adapter and attaches it to the pager.
        viewPagerAdapter.let {
            if (it == null) {
                val roadblockModuleFactory = RoadblockModuleFragmentFactory(args)
                viewPagerAdapter = RoadblockModulePagerAdapter(this, roadblockModuleFactory, items)
                viewPager.adapter = viewPagerAdapter
            } else {
                it.setItems(items)
            }
        }
    }

    /**
     * Shows the indicator only when more than one item counts toward indicators and the current
     * item asks for it. With exactly one such item, it stays hidden. Without an adapter, the
     * indicator is left unchanged.
     */
    private fun updateIndicatorState() {
        viewPagerAdapter?.let {
            roadblockNavView.showPageIndicator =
                it.getItemCountWithIndicators() > 1 && it.getItem(viewPager.currentItem).showIndicator
        }
    }
}
