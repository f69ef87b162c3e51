/*
 * Fills a two-column grid from the view model's paged list of likes, with the adapter choosing
 * each cell's view by item class. The boost tile and the like cells share one adapter and one diff
 * callback, so a reload keeps cells in place. Pull-to-refresh starts a new load in the view model.
 * A new list or a failure ends the spinner. A tap on the boost tile looks up its destination
 * through the boost component and launches it. That subscription lives in `disposables` until the
 * view is destroyed.
 */
package io.wondrous.sns.match.likes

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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.emoji.EmojiProvider
import io.wondrous.sns.match.data.MatchGameMatch
import io.wondrous.sns.match.di.MatchComponent
import io.wondrous.sns.match.grid.MatchBoostGridHolder
import io.wondrous.sns.match.grid.MatchBoostGridItem
import io.wondrous.sns.match.grid.MatchGridItem
import io.wondrous.sns.match.tracking.MatchScreenNames
import io.wondrous.sns.services.AndroidServiceLocator

import javax.inject.Inject

import sns.match.R

/**
 * The match screen's likes tab: a grid of the users who liked the viewer, each by photo and name,
 * loaded a page at a time; pulled down, it loads again. A failed load is told in a toast. Where the config
 * turns it on, the grid starts with the boost tile, whose tap opens the boost screen the game's boost opens.
 */
class MatchLikesFragment : Fragment() {

    /**
     * Holds only the boost-destination lookups started by `openBoost`; they are cleared with the
     * view, so a late result never launches into a destroyed view.
     */
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var viewModel: MatchLikesViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Injection runs here, before `onViewCreated` reads `viewModel` and `imageLoader`.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidServiceLocator.requireSnsLocator(context)
            .requireService(MatchComponent::class.java)
            .likesFragmentComponent()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_match_likes_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter per view; the old one goes with the old view.
        val adapter = LikesAdapter()
        view.findViewById<RecyclerView>(R.id.sns_likes_grid).also {
            it.layoutManager = GridLayoutManager(it.context, COLUMNS)
            it.adapter = adapter
        }
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.sns_likes_refresh_layout)
        // `refresh` invalidates the current data source, and the fresh list then comes through
        // `likes`.
        refresh.setOnRefreshListener { viewModel.refresh() }
        viewModel.likes.observe(viewLifecycleOwner) {
            // Success and failure both end the spinner; otherwise a failed pull would keep
            // spinning.
            refresh.isRefreshing = false
            adapter.submitList(it)
        }
        viewModel.loadFailed.observe(viewLifecycleOwner) {
            refresh.isRefreshing = false
            Toast.makeText(requireContext(), sns.core.R.string.sns_error_occurred_try_again, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        // `clear` rather than `dispose` keeps the composite usable when the fragment makes a new
        // view.
        disposables.clear()
        super.onDestroyView()
    }

    /** The boost tile's tap: the upsell, or the running boost's progress (where the app has boosts). */
    private fun openBoost() {
        // A null boost component means the app has no boosts, and the tap does nothing.
        val boost = AndroidServiceLocator.requireSnsLocator(requireContext())
            .requireService(MatchComponent::class.java)
            .matchBoostComponent() ?: return
        // The result is observed on the main thread because launching touches the fragment
        // manager; an error reaches the empty handler, and nothing opens.
        disposables.add(
            boost.destinationUseCase()()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ destination ->
                    boost.fragmentLauncher().launch(requireActivity().supportFragmentManager, destination, MatchScreenNames.LIKES)
                }, { })
        )
    }

    private inner class LikesAdapter : PagedListAdapter<MatchGridItem, RecyclerView.ViewHolder>(DIFF) {

        /**
         * Resource ids serve as view-type keys, so the two types cannot collide.
         */
        override fun getItemViewType(position: Int): Int =
            if (getItem(position) is MatchBoostGridItem) R.id.sns_match_boost_grid_card_id else R.id.sns_match_likes_grid_card_id

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == R.id.sns_match_boost_grid_card_id) {
                // Each boost holder gets a listener that routes its tap to `openBoost`.
                MatchBoostGridHolder(parent, imageLoader, EmojiProvider.INSTANCE, object : MatchBoostGridHolder.Listener {
                    override fun onClick() = openBoost()
                })
            } else {
                LikeHolder(LayoutInflater.from(parent.context).inflate(R.layout.sns_likes_item, parent, false))
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A position whose item is not loaded yet gives null and stays unbound.
            val item = getItem(position) ?: return
            // Any item that is not the boost tile got a `LikeHolder` in `getItemViewType`, so the
            // cast below holds only while likes are the sole other item kind.
            when (holder) {
                is MatchBoostGridHolder -> holder.bind(item, position, emptyList())
                is LikeHolder -> holder.bind(item as MatchGameMatch)
            }
        }
    }

    /** A user who liked the viewer: their photo and name. */
    private inner class LikeHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.sns_likes_item_profile_image)
        private val name: TextView = view.findViewById(R.id.sns_likes_item_profile_name)

        fun bind(like: MatchGameMatch) {
            // Shows the first name, or the display name when the first name is null.
            name.text = like.profile.firstName ?: like.profile.displayName
            imageLoader.loadImage(like.profile.profilePicSquare, image)
        }
    }

    private companion object {
        const val COLUMNS = 2

        /**
         * The boost tile is one object, so `===` matches it with itself across lists; likes match
         * by user id, so a reloaded like with the same user keeps its cell.
         */
        val DIFF = object : DiffUtil.ItemCallback<MatchGridItem>() {
            override fun areItemsTheSame(oldItem: MatchGridItem, newItem: MatchGridItem) = oldItem === newItem ||
                (oldItem is MatchGameMatch && newItem is MatchGameMatch && oldItem.userId == newItem.userId)
            // Equal contents mean no rebind; the boost tile is equal only to itself.
            override fun areContentsTheSame(oldItem: MatchGridItem, newItem: MatchGridItem) = oldItem == newItem
        }
    }
}
