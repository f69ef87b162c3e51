/*
 * Hosts the streamer subscription tools screen, with a ViewPager2 of tabs, a TabLayout that titles
 * them and a sort toggle that is shown only on the subscribers page. The view model's tabsOrder
 * stream sets which tabs the adapter shows. A child-attach listener gives each
 * StreamerSubSubscribersFragment a callback, so its count goes into the tab title and sort order
 * passes both ways with the toggle. The view model keeps the selected page flag and the last sort
 * order, so the page-change callback and setSortOrder decide the toggle's visibility the same way.
 */
package sns.live.subs.tools

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.meetme.util.androidx.lifecycle.observe
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.views.CompoundImageButton
import javax.inject.Inject
import sns.live.subs.R
import sns.live.subs.component
import sns.live.subs.data.SortOrder
import sns.live.subs.data.StreamerSubToolsTab
import sns.live.subs.subscribers.StreamerSubSubscribersFragment
import io.reactivex.Observable

class StreamerSubToolsFragment : SnsMaterialFragment() {

    companion object {

        const val ARGS_SOURCE = "source"

        /**
         * The source string is stored under ARGS_SOURCE, and StreamerSubToolsModule.providesSource
         * reads it back for the view model.
         */
        fun newInstance(source: String) = StreamerSubToolsFragment().apply {
            arguments = bundleOf(ARGS_SOURCE to source)
        }

        fun addSingle(fm: FragmentManager, @IdRes containerId: Int, source: String) {
            // A fragment is added only when the container is empty, so repeated calls, or a
            // fragment restored by the system, never stack a second copy.
            if (fm.findFragmentById(containerId) == null) {
                val transaction = fm.beginTransaction()
                transaction.add(containerId, newInstance(source))
                transaction.commit()
            }
        }
    }

    @field:[Inject ViewModel]
    internal lateinit var viewModel: StreamerSubToolsViewModel

    private lateinit var sortButton: CompoundImageButton

    private var onAttachListener: FragmentOnAttachListener? = null

    @JvmField
    @Inject
    var injectedTheme: SnsTheme? = null

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injectedTheme, which backs snsTheme, and
        // viewModel are set before the base class attach logic runs.
        component(this).toolsComponent().create(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.sns_streamer_subs_tools_fragment, container, false)

    override fun onDestroyView() {
        // Removing the listener stops a later recreated view from wiring pages to this view's
        // adapter and sortButton; onViewCreated registers a fresh listener each time.
        onAttachListener?.let { childFragmentManager.removeFragmentOnAttachListener(it) }
        onAttachListener = null
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = StreamerSubToolsPagerAdapter(this)

        // Link the subscribers page to the tab counter and the sort button
        val listener = FragmentOnAttachListener { _, fragment ->
            if (fragment is StreamerSubSubscribersFragment) {
                fragment.callback = object : StreamerSubSubscribersFragment.Callback {
                    override fun onCounterChanged(count: Int) {
                        adapter.setSubscriberCount(count)
                    }

                    // Each subscription replaces the toggle's check listener, so only the latest
                    // subscriber gets events; checked maps to ASCENDING and unchecked to
                    // DESCENDING.
                    @SuppressLint("CheckResult")
                    override fun orderChanged(): Observable<SortOrder> = Observable.create<Boolean> { av ->
                        sortButton.setOnCheckedChangeListener { _, isChecked ->
                            av.onNext(isChecked)
                        }
                    }.map {
                        if (it) SortOrder.ASCENDING else SortOrder.DESCENDING
                    }

                    // Once an order is recorded, lastSeenSortOrder is non-null, so the toggle can
                    // appear, but only while isOnSubscribersPage is also true.
                    override fun setSortOrder(sortOrder: SortOrder) {
                        viewModel.lastSeenSortOrder = sortOrder

                        sortButton.isChecked = (sortOrder == SortOrder.ASCENDING)
                        sortButton.visibility = if (viewModel.isOnSubscribersPage && viewModel.lastSeenSortOrder != null)
                            View.VISIBLE
                        else
                            View.GONE

                    }
                }
            }
        }
        onAttachListener = listener
        childFragmentManager.addFragmentOnAttachListener(listener)
        // Pages restored with this fragment are already attached; link them too
        childFragmentManager.fragments.forEach { listener.onAttachFragment(childFragmentManager, it) }

        super.onViewCreated(view, savedInstanceState)

        sortButton = view.findViewById(R.id.sns_sort_button)

        val pager: ViewPager2 = view.findViewById(R.id.sns_streamer_subs_viewpager)
        pager.adapter = adapter

        // Turn off nested scrolling on the pager's internal RecyclerView
        pager.children.filterIsInstance<RecyclerView>().firstOrNull()?.run {
            isNestedScrollingEnabled = false
        }

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Example: for tabs [SETTINGS, SUBSCRIBERS], subPosition is 1, so selecting position 0
            // hides the toggle; if SUBSCRIBERS is filtered out, subPosition is -1 and never
            // matches.
            override fun onPageSelected(position: Int) {
                val subPosition = adapter.getFragmentPosition(StreamerSubToolsTab.SUBSCRIBERS)
                viewModel.isOnSubscribersPage = subPosition == position
                sortButton.visibility = if (viewModel.isOnSubscribersPage && viewModel.lastSeenSortOrder != null)
                    View.VISIBLE
                else
                    View.GONE
            }
        })


        val tabLayout: TabLayout = view.findViewById(R.id.sns_streamer_subs_tab_layout)
        // Titles come from getName, so setSubscriberCount's notifyItemChanged leads the mediator
        // to rebuild the tabs with the new count.
        TabLayoutMediator(tabLayout, pager) { tab, position -> tab.text = adapter.getName(requireContext(), position) }.attach()

        // Each config emission replaces the full tab list in the adapter.
        viewModel.tabsOrder.observe(viewLifecycleOwner) {
            adapter.setItems(it)
        }
    }
}
