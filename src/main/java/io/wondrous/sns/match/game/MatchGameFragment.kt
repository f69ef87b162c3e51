package io.wondrous.sns.match.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.match.data.MatchCandidate
import io.wondrous.sns.match.data.MatchCard
import io.wondrous.sns.match.data.MatchOutOfSwipesCard
import io.wondrous.sns.match.data.MatchRepository
import io.wondrous.sns.match.di.MatchComponent
import io.wondrous.sns.match.vote.MatchInteraction
import io.wondrous.sns.match.vote.MatchVoting
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.services.AndroidServiceLocator

import sns.match.R
import sns.live.navigator.SnsLiveFeedNavigatorExtension
import sns.match.card.MatchGameCardViewHolderFactory
import sns.plugins.requirePluginRegistry

/**
 * The match game: its cards come a page at a time from the match repository and are shown one at
 * a time, top of the stack first. A user's card shows their name and photo from their profile and
 * is liked or passed with its buttons; the vote goes through [MatchVoting]; the out-of-swipes card that ends the deck
 * offers next date (where the config turns its button on), which opens the live feed's next date tab; any other card
 * is shown by the view holder factory a plugin registered for its view type, and leaves the stack when its holder
 * says it is done. The next
 * page is asked for when the stack runs low. The game stays empty where the app has no match
 * component.
 */
class MatchGameFragment : Fragment(), MatchGameCardViewHolderFactory.Host {

    private val disposables = CompositeDisposable()
    private val cards = ArrayList<MatchCard>()
    private val adapter = CardAdapter()

    private var repository: MatchRepository? = null
    private var profiles: SnsProfileRepository? = null
    private var imageLoader: SnsImageLoader? = null
    private var voting: MatchVoting? = null
    private var factories: Map<Int, MatchGameCardViewHolderFactory> = emptyMap()
    private var progress: View? = null

    /** The cursor of the next page; null once the last page is in. */
    private var nextCursor: String? = FIRST_PAGE
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_match_game_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        repository = AndroidServiceLocator.requireSnsLocator(context)
            .findService(MatchComponent::class.java)
            ?.matchRepository()
        voting = repository?.let { MatchVoting(it) }
        AndroidServiceLocator.requireSnsLocator(context).also {
            profiles = it.findService(SnsDataComponent::class.java)?.profile()
            imageLoader = it.findService(SnsImageLoader::class.java)
        }
        factories = context.requirePluginRegistry()
            .getExtensions(MatchGameCardViewHolderFactory.Descriptor)
            .associateBy { it.viewType }
        progress = view.findViewById(R.id.snsMatchGameProgress)
        view.findViewById<RecyclerView>(R.id.sns_match_game_card_stack).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        loadNextPage()
    }

    override fun onResume() {
        super.onResume()
        if (cards.size <= PRELOAD_THRESHOLD) {
            loadNextPage()
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        loading = false
        progress = null
        super.onDestroyView()
    }

    override fun onCardCompleted(card: MatchCard) {
        removeCard(card)
    }

    private fun removeCard(card: MatchCard) {
        if (cards.remove(card)) {
            adapter.notifyDataSetChanged()
        }
        if (cards.size <= PRELOAD_THRESHOLD) {
            loadNextPage()
        }
    }

    private fun loadNextPage() {
        val repo = repository ?: return
        val cursor = nextCursor ?: return
        if (loading) return
        loading = true
        progress?.visibility = View.VISIBLE
        disposables.add(
            repo.gameData(PAGE_SIZE, cursor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    loading = false
                    progress?.visibility = View.GONE
                }
                .subscribe({ page ->
                    nextCursor = page.nextCursor
                    // A card that no holder can show is left out of the stack.
                    cards.addAll(page.cards.filter { it is MatchCandidate || it is MatchOutOfSwipesCard || factories.containsKey(it.viewType) })
                    adapter.notifyDataSetChanged()
                }, {
                    // The page is asked for again when the next card leaves the stack or the game resumes.
                })
        )
    }

    private fun vote(interaction: MatchInteraction) {
        val voting = voting ?: return
        removeCard(interaction.candidate)
        disposables.add(
            voting.vote(interaction, SOURCE, ::onMatched)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        )
    }

    /** Told on the vote's thread: the snackbar is shown on the main thread. */
    private fun onMatched(candidate: MatchCandidate) {
        val root = view ?: return
        root.post { Snackbar.make(root, R.string.sns_matched_with_you, Snackbar.LENGTH_LONG).show() }
    }

    /** The stack as the list shows it: only its top card. */
    private inner class CardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = if (cards.isEmpty()) 0 else 1

        override fun getItemViewType(position: Int): Int = cards[position].viewType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            factories[viewType]?.create(parent, this@MatchGameFragment)
                ?: if (viewType == MatchOutOfSwipesCard.VIEW_TYPE) OutOfSwipesHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.sns_match_out_of_swipes_card_view_holder, parent, false)
                ) else CandidateHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.sns_match_card_view_holder, parent, false)
                )

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val card = cards[position]
            when (holder) {
                is CandidateHolder -> holder.bind(card as MatchCandidate)
                is OutOfSwipesHolder -> holder.bind()
                is MatchGameCardViewHolderFactory.ViewHolder -> holder.bind(card)
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            (holder as? MatchGameCardViewHolderFactory.ViewHolder)?.unbind()
        }
    }

    /** A user's card: their name and photo (from their profile), to like or pass. */
    private inner class CandidateHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val like: View = view.findViewById(R.id.sns_match_card_like_button)
        private val pass: View = view.findViewById(R.id.sns_match_card_pass_button)
        private val name: TextView = view.findViewById(com.flurv.android.R.id.sns_match_card_name)
        private val photo: ImageView = view.findViewById(com.flurv.android.R.id.sns_match_card_photo)

        fun bind(candidate: MatchCandidate) {
            like.setOnClickListener { vote(MatchInteraction.Like(candidate)) }
            pass.setOnClickListener { vote(MatchInteraction.Pass(candidate)) }
            name.text = null
            photo.setImageDrawable(null)
            val profiles = profiles ?: return
            disposables.add(
                profiles.getProfile(candidate.userId.toString())
                    .firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ profile ->
                        name.text = profile.firstName ?: profile.displayName
                        imageLoader?.loadImage(profile.profileImages?.firstOrNull()?.large, photo)
                    }, {
                        // The card stays without the name and photo; the vote works all the same.
                    })
            )
        }
    }

    /** The end of the deck: no more swipes today; next date, where the config turns its button on. */
    private inner class OutOfSwipesHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nextDate: View = view.findViewById(R.id.sns_match_out_of_swipes_card_next_date_button)

        init {
            nextDate.setOnClickListener {
                SnsLiveFeedNavigatorExtension.from(it.context)?.navigateToLiveTab(it.context, LiveFeedTab.NEXT_DATE)
            }
        }

        fun bind() {
            nextDate.visibility = View.GONE
            val repo = repository ?: return
            disposables.add(
                repo.getMatchConfig()
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ config ->
                        nextDate.visibility = if (config.outOfSwipes.isNextDateButtonEnabled) View.VISIBLE else View.GONE
                    }, {
                        // Without the config the card shows no next date button.
                    })
            )
        }
    }

    companion object {
        private const val FIRST_PAGE = ""
        private const val PAGE_SIZE = 20
        private const val PRELOAD_THRESHOLD = 3
        private const val SOURCE = "match_game"
    }
}
