/*
 * Builds the match game's boost-stats card. create inflates a themed layout and returns an inner
 * holder, which shows a MatchBoostStatsCard's stats in a nested vertical list. The holder keeps
 * the bound card for its buttons. unbind forgets the card and cancels a pending destination
 * lookup. "Boost again" asks BoostButtonDestinationUseCase where to go and opens that screen with
 * the stats source. "Keep swiping" starts a dismissStats call without waiting for it and tells the
 * host the card is done.
 */
package sns.match.boost.stats

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.match.data.MatchCard
import io.wondrous.sns.theme.SnsTheme
import sns.match.boost.R
import sns.match.boost.data.BoostRepository
import sns.match.boost.data.BoostStat
import sns.match.boost.data.MatchBoostStatsCard
import sns.match.boost.format.BoostStatTextFormatter
import sns.match.boost.navigation.BoostButtonDestinationFragmentLauncher
import sns.match.boost.navigation.BoostButtonDestinationUseCase
import sns.match.boost.tracking.BoostEventsLogger
import sns.match.card.MatchGameCardViewHolderFactory

/**
 * Makes the holders of the [MatchBoostStatsCard]s of the match game: what the last boost
 * brought, one row per stat, with "boost again" (opens the boost screen the boost button would
 * open) and "keep swiping" (hides the card for good and moves on).
 */
class MatchBoostStatsCardViewHolderFactory(
    private val theme: SnsTheme,
    /** The card shows no image loaded from the network; kept for the graph's signature. */
    @Suppress("unused") private val imageLoader: SnsImageLoader,
    private val boostRepository: BoostRepository,
    private val destinationUseCase: BoostButtonDestinationUseCase,
    private val fragmentLauncher: BoostButtonDestinationFragmentLauncher,
    private val eventsLogger: BoostEventsLogger,
) : MatchGameCardViewHolderFactory {

    /**
     * The view type of MatchBoostStatsCard, the only card class whose bind this holder acts on.
     */
    override val viewType: Int
        get() = MatchBoostStatsCard.VIEW_TYPE

    override fun create(parent: ViewGroup, host: MatchGameCardViewHolderFactory.Host): MatchGameCardViewHolderFactory.ViewHolder {
        // The parent's context is wrapped in theme before inflating, so the card's layout resolves
        // the boost theme. The holder's formatter and the nested rows inherit this wrapped
        // context.
        val context = theme.wrap(parent.context)
        val view = LayoutInflater.from(context).inflate(R.layout.sns_match_boost_stats_view_holder, parent, false)
        return StatsViewHolder(view, host)
    }

    /**
     * An inner class, so its click handlers can reach the outer factory's use case, launcher,
     * repository and logger.
     */
    private inner class StatsViewHolder(
        view: View,
        private val host: MatchGameCardViewHolderFactory.Host,
    ) : MatchGameCardViewHolderFactory.ViewHolder(view) {

        private val formatter = BoostStatTextFormatter(view.context)
        private val rows = StatRowsAdapter(formatter)
        private val disposables = CompositeDisposable()
        /**
         * Non-null only between a bind of a MatchBoostStatsCard and unbind. While it is null,
         * "keep swiping" does nothing.
         */
        private var card: MatchBoostStatsCard? = null

        /**
         * Texts, the list setup and the listeners are set once per holder; only the stats change
         * from bind to bind.
         */
        init {
            view.findViewById<TextView?>(R.id.sns_match_boost_stats_card_title)?.setText(R.string.sns_boost_stats_title)
            view.findViewById<TextView?>(R.id.sns_match_boost_stats_card_message)?.setText(R.string.sns_boost_stats_message)
            view.findViewById<RecyclerView?>(R.id.sns_match_boost_stats_recycler_view)?.let {
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter = rows
            }
            view.findViewById<TextView?>(R.id.sns_boost_stats_boost_again_button)?.apply {
                setText(R.string.sns_boost_stats_boost_again)
                setOnClickListener { onBoostAgain() }
            }
            view.findViewById<TextView?>(R.id.sns_boost_stats_keep_swiping_button)?.apply {
                setText(R.string.sns_boost_stats_keep_swiping)
                setOnClickListener { onKeepSwiping() }
            }
        }

        /**
         * A card of any other class is ignored, which leaves the previous card and rows in place.
         * A page view is logged on every bind, so rebinding the same card logs again.
         */
        override fun bind(card: MatchCard) {
            val stats = card as? MatchBoostStatsCard ?: return
            this.card = stats
            rows.submit(stats.stats)
            eventsLogger.statsCardShown()
        }

        /**
         * clear, unlike dispose, cancels an in-flight destination lookup but keeps the container
         * usable for the next bind.
         */
        override fun unbind() {
            disposables.clear()
            card = null
        }

        /**
         * The click is logged before anything else. If unwrapping the context finds no
         * FragmentActivity, nothing opens. The lookup runs on io per the use case, and the launch
         * runs on the main thread. Errors are ignored here, and the use case already maps read
         * failures to UPSELL. The launcher itself skips the launch when a boost screen is open or
         * the state is saved.
         */
        private fun onBoostAgain() {
            eventsLogger.boostAgainClicked()
            val activity = itemView.context.findActivity() ?: return
            disposables.add(
                destinationUseCase()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ destination ->
                        fragmentLauncher.launch(activity.supportFragmentManager, destination, BoostEventsLogger.SCREEN_STATS)
                    }, { })
            )
        }

        /**
         * The dismissal is fire and forget: it runs on io, its errors are dropped, and its
         * subscription is not kept, so unbind does not cancel it. The host is told at once,
         * without waiting for the result.
         */
        private fun onKeepSwiping() {
            val card = card ?: return
            eventsLogger.keepSwipingClicked()
            boostRepository.dismissStats(card.boostSessionId)
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
            host.onCardCompleted(card)
        }
    }

    /**
     * A plain adapter with no diffing: submit replaces the list and redraws every row.
     */
    private class StatRowsAdapter(private val formatter: BoostStatTextFormatter) : RecyclerView.Adapter<StatRowsAdapter.RowHolder>() {

        private var stats: List<BoostStat> = emptyList()

        @SuppressLint("NotifyDataSetChanged")
        fun submit(stats: List<BoostStat>) {
            this.stats = stats
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = stats.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.sns_boost_stat_row_view_holder, parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            holder.bind(stats[position])
        }

        inner class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val title: TextView? = view.findViewById(R.id.sns_boost_stat_row_title)
            private val value: TextView? = view.findViewById(R.id.sns_boost_stat_row_value)
            private val improvement: TextView? = view.findViewById(R.id.sns_boost_stat_row_improvement)

            /**
             * The improvement line is shown only when the formatter returns text; a null result
             * hides it.
             */
            fun bind(stat: BoostStat) {
                title?.text = formatter.title(stat.type)
                value?.text = formatter.value(stat)
                val improvementText = formatter.improvement(stat)
                improvement?.isVisible = improvementText != null
                improvement?.text = improvementText
            }
        }
    }

    private companion object {
        /**
         * Walks down ContextWrapper base contexts until it reaches a FragmentActivity; tailrec
         * turns the recursion into a loop. For example, the theme-wrapped context leads to its
         * base and then to the activity. A context chain with no FragmentActivity yields null.
         */
        tailrec fun Context.findActivity(): FragmentActivity? = when (this) {
            is FragmentActivity -> this
            is ContextWrapper -> baseContext.findActivity()
            else -> null
        }
    }
}
