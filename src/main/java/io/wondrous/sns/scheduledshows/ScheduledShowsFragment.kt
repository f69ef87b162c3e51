/*
 * Shows a list of scheduled shows that can be filtered by type, with date section headers and a
 * way to create or edit shows. The view model drives almost everything: the fragment observes its
 * live values to fill the type popup, the spinner title, the adapter, the retry rows and the
 * loading, empty or error state view. User actions such as picking a type, clicking a show,
 * editing, retrying or pulling to refresh go back to the view model. The list is also reloaded on
 * every resume.
 */
package io.wondrous.sns.scheduledshows

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.HeaderItemDecoration
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.blockedusers.PageLoadRetryViewHelper
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.core.R
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.util.DateUtils
import java.text.DateFormat
import java.util.Calendar
import javax.inject.Inject
import androidx.recyclerview.widget.ConcatAdapter

class ScheduledShowsFragment : SnsDaggerFragment<ScheduledShowsFragment>() {

    @Inject
    lateinit var snsImageLoader: SnsImageLoader

    @Inject
    @ViewModel
    lateinit var viewModel: ScheduledShowsViewModel

    /**
     * Uses the default locale's short date style. It is built once for each fragment instance and
     * reused for every section header that is not today or tomorrow.
     */
    private val dateFormatter: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    override fun createInjector(): SnsInjector<ScheduledShowsFragment> = object : SnsInjector<ScheduledShowsFragment> {
        override fun inject(it: ScheduledShowsFragment) {
            fragmentComponent().scheduledShowsComponent().inject(it)
        }
    }

    /**
     * The create item's visibility follows createScheduledShowEnabled, so the item stays hidden or
     * shown as that value changes after inflation.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_scheduled_shows_menu, menu)

        val menuItem = menu.findItem(R.id.menu_create_show)
        viewModel.createScheduledShowEnabled.observe {
            menuItem.isVisible = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_fragment_scheduled_shows, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_create_show) {
            startActivity(CreateScheduledShowActivity.createIntent(requireContext()))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume reloads the list after returning from the create screen
        // started below.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true)

        // Maps the view model's type keys to localized labels. The popup and the spinner title
        // only show keys that appear here.
        val showTypesMap = mapOf(
            "all" to getString(R.string.sns_all_shows),
            "featured" to getString(R.string.sns_featured_shows),
            "suggested" to getString(R.string.sns_shows_for_you),
            "my" to getString(R.string.sns_my_shows)
        )

        // Setup spinner
        val spinnerView = requireActivity().findViewById<View>(R.id.sns_scheduled_shows_spinner)
        val popup = PopupMenu(requireContext(), spinnerView)
        // Each menuOrder emission rebuilds the popup from scratch, and clearing it first stops
        // items piling up. Keys missing from showTypesMap are silently skipped.
        viewModel.menuOrder.observe { menuOrder ->
            popup.menu.clear()
            menuOrder.forEach {
                showTypesMap[it]?.let { local ->
                    popup.menu.add(local)
                }
            }
        }
        // Menu items carry only their label, so the type key is found by matching the clicked
        // title back against the map values. Every popup item comes from those values, so a match
        // exists, and if two labels were equal the earliest entry's key wins.
        popup.setOnMenuItemClickListener { menuItem ->
            val types = mutableMapOf<String, String>()
            showTypesMap
                .entries
                .filter { value -> value.value == menuItem.title }
                .forEach { data -> types[data.key] = data.value }
            viewModel.onTypeSelected(types.keys.first())
            true
        }
        spinnerView.setOnClickListener { popup.show() }

        val spinnerTitleTextView = requireActivity()
            .findViewById<TextView>(R.id.sns_scheduled_shows_spinner_text)
        // A type with no entry in showTypesMap sets the title text to null.
        viewModel.currentType.observe {
            spinnerTitleTextView.text = showTypesMap[it]
        }

        // Setup recycler view
        val recyclerView = view.findViewById<RecyclerView>(R.id.sns_scheduled_shows_recycle_view)
        val adapter = ScheduledShowsAdapter(
            snsImageLoader,
            { viewModel.onShowClicked(it) },
            { viewModel.onEditClicked(it) })
        // Wrapped in a ConcatAdapter so the retry helper can add its own rows next to the show
        // list.
        val headerAdapter = ConcatAdapter().apply { addAdapter(adapter) }
        recyclerView.adapter = headerAdapter

        // Gets the ConcatAdapter so it can add its rows beside the show list, and its retry action
        // calls viewModel.retryLoadPage.
        val pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), headerAdapter) {
            viewModel.retryLoadPage()
        }
        viewModel.pageLoadState.observe(viewLifecycleOwner, Observer {
            pageLoadRetryViewHelper.onPageStateChanged(it)
        })
        recyclerView.addItemDecoration(HeaderItemDecoration(
            recyclerView.resources.getDimensionPixelSize(R.dimen.sns_scheduled_show_date_item_height),
            true,
            object : HeaderItemDecoration.HeaderCallback {
                // A row starts a new section when its start date falls on a different day of the
                // year than the previous row. For example, rows at 10:00 and 18:00 on the same day
                // share a header, and a next-day row gets a new one.
                override fun isHeader(position: Int): Boolean {
                    // The first item always starts a section
                    if (position == 0) return true

                    val currentList = adapter.currentList
                    // Positions beyond the submitted list, or a null list, are treated as
                    // non-headers.
                    return if (currentList != null && position >= 0 && currentList.size > position) {
                        val currentDate = Calendar.getInstance().apply { timeInMillis = currentList[position]!!.startTimestamp }
                        val previousDate = Calendar.getInstance().apply { timeInMillis = currentList[position - 1]!!.startTimestamp }
                        previousDate[Calendar.DAY_OF_YEAR] != currentDate[Calendar.DAY_OF_YEAR]
                    } else false
                }

                // Out-of-range positions are clamped to the last item. A negative position, a null
                // list or an empty list yields an empty header.
                override fun getSectionHeader(position: Int): CharSequence {
                    (if (position < 0) null else adapter.currentList)?.takeIf { list ->
                        !list.isEmpty()
                    }?.let { list ->
                        val itemDate = Calendar.getInstance().apply {
                            this.timeInMillis = list[if (list.size > position) position else list.size - 1]!!.startTimestamp
                        }
                        return if (DateUtils.isToday(itemDate)) {
                            getString(R.string.sns_leaderboard_slice_today)
                        } else if (DateUtils.isPreviousDay(Calendar.getInstance(), itemDate)) {
                            getString(R.string.sns_tomorrow)
                        } else { // use device region & locale
                            dateFormatter.format(itemDate.time)
                        }
                    }
                    return ""
                }
            },
            R.layout.sns_scheduled_show_date_item,
            R.id.sns_scheduled_show_item_date
        ))

        // submitList hands the new list to the adapter, and the header callbacks above read
        // adapter.currentList.
        viewModel.data.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
        viewModel.descriptionLinesCount.observe {
            adapter.setDescriptionLinesCount(it)
        }
        viewModel.currentUserId.observe {
            adapter.setCurrentUserId(it)
        }

        // Setup state view
        val stateView = view.findViewById<SnsMultiStateView>(R.id.sns_scheduled_shows_state_view)
        // Pull to refresh uses the same reload as onResume.
        stateView.setOnRefreshListener {
            viewModel.refresh()
        }
        // Each content state maps to one state view call, and any other value leaves the view as
        // it is.
        viewModel.contentState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                ContentState.NO_LOADING -> stateView.hideLoading()
                ContentState.CONTENT -> stateView.showContent()
                ContentState.EMPTY_DATA -> stateView.showEmptyGeneric()
                ContentState.ERROR -> stateView.showErrorGeneric()
                ContentState.ERROR_NO_CONNECTION -> stateView.showErrorNetwork()
                else -> Unit
            }
        })

        // Opens the create screen with the emitted value passed to createIntent, unlike the menu
        // item, which opens it without one.
        viewModel.openCreateScheduledShowScreen.observe {
            startActivity(CreateScheduledShowActivity.createIntent(requireContext(), it)) }
    }
}
