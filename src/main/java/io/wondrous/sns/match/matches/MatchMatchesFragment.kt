/*
 * Shows the view model's paged matches in a two-column grid. It also shows an empty message while
 * the view model's `isEmpty` is true. Each cell is bound from one match, and its click listener
 * carries that match's user id to the navigator's chat. Pull-to-refresh asks the view model to
 * reload. A new list or a failure stops the spinner.
 */
package io.wondrous.sns.match.matches

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.match.data.MatchGameMatch
import io.wondrous.sns.match.di.MatchComponent
import io.wondrous.sns.match.navigation.MatchNavigator
import io.wondrous.sns.services.AndroidServiceLocator

import javax.inject.Inject

import sns.match.R

/**
 * The match screen's matches tab: a grid of the viewer's matches, each by photo and name, loaded a page at a
 * time; a tap on one opens the chat with them. Without matches it shows its empty message; pulled down, it loads
 * again. A failed load is told in a toast.
 */
class MatchMatchesFragment : Fragment() {

    @Inject
    lateinit var viewModel: MatchMatchesViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var navigator: MatchNavigator

    /**
     * Injection here sets `viewModel`, `imageLoader` and `navigator` before the view is built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidServiceLocator.requireSnsLocator(context)
            .requireService(MatchComponent::class.java)
            .matchesFragmentComponent()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_match_matches_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = MatchesAdapter()
        view.findViewById<RecyclerView>(R.id.sns_matches_grid).also {
            it.layoutManager = GridLayoutManager(it.context, COLUMNS)
            it.adapter = adapter
        }
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.sns_matches_refresh_layout)
        // The reloaded list arrives through `matches` and stops the spinner there.
        refresh.setOnRefreshListener { viewModel.refresh() }
        // `isEmpty` is set from the first page only, so later pages never change this message.
        val empty = view.findViewById<View>(R.id.sns_matches_empty_message)
        viewModel.matches.observe(viewLifecycleOwner) {
            refresh.isRefreshing = false
            adapter.submitList(it)
        }
        viewModel.isEmpty.observe(viewLifecycleOwner) {
            empty.visibility = if (it) View.VISIBLE else View.GONE
        }
        // A failure also stops the spinner, or a failed pull would keep spinning.
        viewModel.loadFailed.observe(viewLifecycleOwner) {
            refresh.isRefreshing = false
            Toast.makeText(requireContext(), sns.core.R.string.sns_error_occurred_try_again, Toast.LENGTH_SHORT).show()
        }
    }

    private inner class MatchesAdapter : PagedListAdapter<MatchGameMatch, MatchHolder>(DIFF) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchHolder =
            MatchHolder(LayoutInflater.from(parent.context).inflate(R.layout.sns_matches_item, parent, false))

        override fun onBindViewHolder(holder: MatchHolder, position: Int) {
            // An item that is not loaded yet gives null and is skipped.
            getItem(position)?.let(holder::bind)
        }
    }

    /** A match: their photo and name; a tap opens the chat with them. */
    private inner class MatchHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.sns_matches_item_profile_image)
        private val name: TextView = view.findViewById(R.id.sns_matches_item_profile_name)

        fun bind(match: MatchGameMatch) {
            name.text = match.profile.firstName ?: match.profile.displayName
            imageLoader.loadImage(match.profile.profilePicSquare, image)
            // The listener is set on every bind, so a recycled cell opens the chat of the match it
            // now shows.
            itemView.setOnClickListener { navigator.navigateToChat(it.context, match.userId.value) }
        }
    }

    private companion object {
        const val COLUMNS = 2

        val DIFF = object : DiffUtil.ItemCallback<MatchGameMatch>() {
            // Matches with the same user id are the same cell; a change in their other data only
            // rebinds it.
            override fun areItemsTheSame(oldItem: MatchGameMatch, newItem: MatchGameMatch) = oldItem.userId == newItem.userId
            override fun areContentsTheSame(oldItem: MatchGameMatch, newItem: MatchGameMatch) = oldItem == newItem
        }
    }
}
