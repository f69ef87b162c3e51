/*
 * Shows a bingo screen: a five-column grid of items, a header countdown timer, and challenges and
 * info buttons. Dependencies are injected in onAttach; onViewCreated then wires views to the view
 * model's LiveData streams, which drive visibility, grid contents, timer text, colour and pulse,
 * navigation and dialogs. User clicks go back to the view model rather than acting directly, so
 * the view model decides each outcome. Every observer uses viewLifecycleOwner, so updates stop
 * when the view is destroyed even if the fragment remains.
 */
package sns.bingo

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.divider.MaterialDividerItemDecoration
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.android.ui.EmptyView
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.theme.resolveColor

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import sns.bingo.receivedgift.ReceivedGiftDialogFragment
import sns.challenges.nav.ChallengesParams
import sns.challenges.nav.SnsChallengesNavigator
import sns.challenges.nav.SnsChallengesNavigatorExtension
import sns.time.formatShortFullDuration

import unnamed.Animations

class SnsBingoFragment : SnsMaterialFragment() {

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    @Inject
    @ViewModel
    internal lateinit var viewModel: SnsBingoViewModel

    /**
     * Lazy and built with requireContext, so it must first be read only while attached. A null
     * result makes the challenges navigation observer do nothing.
     */
    private val challengesNavigator: SnsChallengesNavigator? by lazy {
        SnsChallengesNavigatorExtension.from(requireContext())
    }
    /**
     * Resolved once on first use and shared by both divider decorations.
     */
    private val themeDividerColor by lazy {
        resolveColor(requireContext(), com.google.android.material.R.attr.dividerColor, 0)
    }

    private fun createItemDecoration(orientation: Int): MaterialDividerItemDecoration =
        MaterialDividerItemDecoration(requireContext(), orientation).apply {
            setDividerColor(themeDividerColor)
        }

    /**
     * The last argument is true only for durations under one hour: 1,800,000 ms (30 min) passes
     * true, while 3,600,000 ms (exactly one hour) passes false.
     */
    @VisibleForTesting
    fun formatBingoTime(timeMs: Long): CharSequence =
        requireContext().formatShortFullDuration(timeMs, false, timeMs < TimeUnit.HOURS.toMillis(1))

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields such as injectedTheme are
        // already set when the base class's attach logic runs.
        with(SnsBingoComponent) { requireFragmentComponent(context) }.mainComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_bingo_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val countDownView = view.findViewById<TextView>(R.id.sns_bingo_header_timer)
        val challengesButton = view.findViewById<ImageView>(R.id.sns_bingo_header_challenges)
        val infoButton = view.findViewById<ImageView>(R.id.sns_bingo_header_info)
        val contentView = view.findViewById<LinearLayout>(R.id.sns_bingo_content)
        val genericErrorView = view.findViewById<EmptyView>(R.id.sns_bingo_generic_error_view)
        val networkErrorView = view.findViewById<EmptyView>(R.id.sns_bingo_network_error_view)


        // Exactly one of the three views shows for CONTENT, ERROR or ERROR_NO_CONNECTION; any
        // other state hides all three.
        LiveDataUtils.observe(viewModel.contentState, viewLifecycleOwner) { contentState ->
            contentView.isVisible = contentState == ContentState.CONTENT
            genericErrorView.isVisible = contentState == ContentState.ERROR
            networkErrorView.isVisible = contentState == ContentState.ERROR_NO_CONNECTION
        }
        val gridView = view.findViewById<RecyclerView>(R.id.sns_bingo_grid)

        // Clicks are forwarded to the view model, which decides what happens, for example opening
        // the received-gift dialog.
        val adapter = SnsBingoAdapter(imageLoader) {
            viewModel.onBingoItemClicked(it)
        }
        gridView.adapter = adapter

        gridView.layoutManager = GridLayoutManager(context, GRID_SIZE)
        // Two decorations, one per orientation, draw dividers along both axes of the grid.
        gridView.addItemDecoration(createItemDecoration(RecyclerView.HORIZONTAL))
        gridView.addItemDecoration(createItemDecoration(RecyclerView.VERTICAL))

        challengesButton.setOnClickListener {
            viewModel.onChallengesClicked()
        }

        infoButton.setOnClickListener {
            viewModel.onInfoClicked()
        }

        LiveDataUtils.observe(viewModel.bingoItems, viewLifecycleOwner) {
            adapter.submitList(it.items)
        }

        LiveDataUtils.observe(viewModel.bingoTimer, viewLifecycleOwner) {
            countDownView.text = formatBingoTime(it)
        }

        // The emitted value is ignored; each emission re-resolves the highlight colour and applies
        // it to both the text and the left compound drawable, if there is one.
        LiveDataUtils.observe(viewModel.bingoTimerColorChange, viewLifecycleOwner) {
            val color = resolveColor(requireContext(), R.attr.snsBingoHeaderTimerHighlightColor, Color.RED)
            countDownView.setTextColor(color)
            countDownView.compoundDrawables[0]?.setTint(color)
        }

        LiveDataUtils.observe(viewModel.bingoTimerPulseAnimation, viewLifecycleOwner) {
            val pulseAnimation =
                AnimationUtils.loadAnimation(requireContext(), sns.common.ui.R.anim.sns_pulse).apply {
                    // Restart the pulse each time it ends so it keeps looping
                    setAnimationListener(object : Animations.AnimationListenerAdapter() {
                        override fun onAnimationEnd(animation: Animation) {
                            // Posting defers the restart until after the end callback returns
                            // instead of starting inside it.
                            countDownView.post {
                                countDownView.startAnimation(animation)
                            }
                        }
                    })
                }
            // Each emission loads a fresh animation and starts it, replacing whatever animation
            // the view was running.
            countDownView.startAnimation(pulseAnimation)
        }

        LiveDataUtils.observe(viewModel.navigateToChallenges, viewLifecycleOwner) {
            // The fragment itself and TAG are passed so the navigator can identify the caller;
            // with no navigator nothing happens.
            challengesNavigator?.navigateToChallenges(this, ChallengesParams(
                source = "sourceBingo",
                tag = TAG
            ))
        }

        LiveDataUtils.observe(viewModel.showInfo, viewLifecycleOwner) {
            val builder = ModalBuilder(requireContext())
            builder.title = resources.getString(R.string.sns_gift_bingo_info_dialog_title)
            builder.message = resources.getString(R.string.sns_gift_bingo_info_dialog_body)
            builder.positiveBtn = resources.getString(R.string.sns_gift_bingo_info_dialog_positive_answer)
            // Not cancellable, so the dialog can only be closed via its positive button.
            builder.cancellable = false
            val infoDialog = builder.build()
            // Shown in the child fragment manager so it is tied to this fragment rather than the
            // activity.
            infoDialog.show(childFragmentManager, TAG)
        }

        LiveDataUtils.observe(viewModel.navigateToReceivedGiftDialog, viewLifecycleOwner) {
            ReceivedGiftDialogFragment.show(childFragmentManager, it)
        }
    }

    companion object {
        private const val TAG = "tag:SnsBingoFragment"
        private const val GRID_SIZE = 5

        @JvmStatic
        fun newInstance(args: SnsBingoArgs): SnsBingoFragment =
            SnsBingoFragment().apply {
                // These arguments are read back by SnsBingoMainModule.providesBingoArgs, so
                // fragments built without newInstance have no arguments to inject.
                arguments = args.toParcelableDataArgs()
            }
    }
}
