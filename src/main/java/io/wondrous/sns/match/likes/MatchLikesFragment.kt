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

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.match.data.MatchGameMatch
import io.wondrous.sns.match.di.MatchComponent
import io.wondrous.sns.services.AndroidServiceLocator

import javax.inject.Inject

import sns.match.R

/**
 * The match screen's likes tab: a grid of the users who liked the viewer, each by photo and name,
 * loaded a page at a time; pulled down, it loads again. A failed load is told in a toast.
 */
class MatchLikesFragment : Fragment() {

    @Inject
    lateinit var viewModel: MatchLikesViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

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
        val adapter = LikesAdapter()
        view.findViewById<RecyclerView>(R.id.sns_likes_grid).also {
            it.layoutManager = GridLayoutManager(it.context, COLUMNS)
            it.adapter = adapter
        }
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.sns_likes_refresh_layout)
        refresh.setOnRefreshListener { viewModel.refresh() }
        viewModel.likes.observe(viewLifecycleOwner) {
            refresh.isRefreshing = false
            adapter.submitList(it)
        }
        viewModel.loadFailed.observe(viewLifecycleOwner) {
            refresh.isRefreshing = false
            Toast.makeText(requireContext(), sns.core.R.string.sns_error_occurred_try_again, Toast.LENGTH_SHORT).show()
        }
    }

    private inner class LikesAdapter : PagedListAdapter<MatchGameMatch, LikeHolder>(DIFF) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikeHolder =
            LikeHolder(LayoutInflater.from(parent.context).inflate(R.layout.sns_likes_item, parent, false))

        override fun onBindViewHolder(holder: LikeHolder, position: Int) {
            getItem(position)?.let(holder::bind)
        }
    }

    /** A user who liked the viewer: their photo and name. */
    private inner class LikeHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.sns_likes_item_profile_image)
        private val name: TextView = view.findViewById(R.id.sns_likes_item_profile_name)

        fun bind(like: MatchGameMatch) {
            name.text = like.profile.firstName ?: like.profile.displayName
            imageLoader.loadImage(like.profile.profilePicSquare, image)
        }
    }

    private companion object {
        const val COLUMNS = 2

        val DIFF = object : DiffUtil.ItemCallback<MatchGameMatch>() {
            override fun areItemsTheSame(oldItem: MatchGameMatch, newItem: MatchGameMatch) = oldItem.userId == newItem.userId
            override fun areContentsTheSame(oldItem: MatchGameMatch, newItem: MatchGameMatch) = oldItem == newItem
        }
    }
}
