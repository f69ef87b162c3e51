/*
 * Hosts the reaction gift panel and links its list to ReactionGiftsPanelViewModel. Gift clicks,
 * keyboard changes, the current broadcast and the battle state all go into the view model. The
 * view model's LiveData then drives the panel's visibility, gift list, background color and
 * minimize controls. One-off events are passed to the host through Callback and MinimizeCallback.
 * Dependencies are injected in onAttach, and onViewCreated wires every observer to the view
 * lifecycle.
 */
package io.wondrous.sns.economy.reaction

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.fragment.findOrAddNow
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.battles.BattlesViewModel
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.economy.reaction.ReactionGiftsPanelViewModel.BattlerType
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.theme.resolveColor
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.util.KeyboardChangeListener
import javax.inject.Inject
import kotlin.jvm.JvmField
import sns.animation.animators.startMinimizeAnimation
import sns.core.R

class ReactionGiftsPanelFragment : SnsMaterialFragment(), ReactionsFragmentListener {

    companion object {
        /**
         * The creator lambda gives findOrAddNow a new panel fragment for the given container view
         * id.
         */
        fun addIfMissing(fm: FragmentManager, @IdRes containerResId: Int) {
            fm.findOrAddNow<ReactionGiftsPanelFragment>(
                containerResId,
                creator = { ReactionGiftsPanelFragment() }
            )
        }
    }

    /**
     * Nullable, and returned unchanged by snsTheme below.
     */
    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    /**
     * The module scopes this view model to the fragment, while battlesViewModel is scoped to the
     * host activity.
     */
    @ViewModel
    @Inject
    internal lateinit var viewModel: ReactionGiftsPanelViewModel

    @ViewModel
    @Inject
    internal lateinit var broadcastViewModel: BroadcastViewModel

    @ViewModel
    @Inject
    internal lateinit var battlesViewModel: BattlesViewModel

    /**
     * The host implements this interface. Its methods are called only from LiveData observers in
     * onViewCreated.
     */
    internal interface Callback {
        fun showRecharge()
        fun onGiftSelected(product: VideoGiftProduct, battle: SnsBattle?, video: SnsVideo?)
        fun onShowMoreSelected(battlerType: BattlerType)
    }

    interface MinimizeCallback {
        fun setMinimizeChecked(checked: Boolean)
        fun setMinimizeVisible(visible: Boolean)
    }

    /**
     * If this is null when sendProduct, showRecharge or showGiftMenu emits, the event is dropped,
     * because each call uses a safe call.
     */
    internal var callback: Callback? = null
    /**
     * If this is null, minimizeState emissions are ignored.
     */
    var minimizeCallback: MinimizeCallback? = null

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected theme and view models are set
        // before the base attach logic and before onViewCreated reads them.
        snsFragmentComponent().reactionGiftsComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_gift_reaction_panel, container, false)
    }

    override fun onMinimizeClicked(minimize: Boolean) {
        // The whole panel view is animated, and the view model hears about it only after the
        // animation ends, with the same minimize flag. requireView throws if the view does not
        // exist yet.
        requireView().startMinimizeAnimation(requireContext(), minimize) {
            viewModel.onMinimizeAnimationFinished(minimize)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The panel starts hidden and is shown only when shouldShow emits true.
        view.isVisible = false

        // Clicks only report the product to the view model. The actual send or recharge comes back
        // through the sendProduct or showRecharge observers.
        val adapter = ReactionGiftsPanelAdapter(
            imageLoader,
            object : OnProductClickListener<VideoGiftProduct> {
                override fun onProductClicked(product: VideoGiftProduct) {
                    viewModel.productSelected(product)
                }
            }
        )

        // The keyboard listener is registered only when this check passes, so otherwise the view
        // model never receives keyboardOpen.
        if (KeyboardChangeListener.shouldWatchForSoftInputMethod(requireContext())) {
            KeyboardChangeListener.addOnKeyboardChangeListener(
                { isShowing ->
                    viewModel.keyboardOpen(isShowing)
                },
                view
            )
        }

        LiveDataUtils.observe(viewModel.shouldShow, viewLifecycleOwner) {
            view.isVisible = it
        }

        val recyclerView: RecyclerView = view.findViewById(R.id.sns_gifts_reaction_recyclerview)
        val moreAdapter = ReactionGiftsPanelMoreAdapter { viewModel.showMoreSelected() }
        // ConcatAdapter places the gift items first and the "more" entry after them. Tapping that
        // entry leads to showGiftMenu through the view model.
        recyclerView.adapter = ConcatAdapter(adapter, moreAdapter)

        // The broadcast and battle observers are inputs only. The view model turns them into state
        // and events.
        LiveDataUtils.observe(broadcastViewModel.currentBroadcast, viewLifecycleOwner) {
            viewModel.currentBroadcastId(it)
        }

        LiveDataUtils.observe(battlesViewModel.currentBattleOption, viewLifecycleOwner) {
            viewModel.currentBattle(it)
        }

        LiveDataUtils.observe(battlesViewModel.battleViewStatus, viewLifecycleOwner) {
            viewModel.onBattleStatus(it)
        }

        LiveDataUtils.observe(viewModel.state, viewLifecycleOwner) {
            // Each state emission replaces the whole list and scrolls back to the first item.
            adapter.submitList(it.gifts)
            recyclerView.scrollToPosition(0)
            // The background follows the battler side: LEFT uses the blue battle attribute, RIGHT
            // uses the red one, and NONE uses the theme's colorBackground.
            val backgroundColor = when (it.battlerType) {
                BattlerType.LEFT -> resolveColor(requireContext(), R.attr.snsBattleBlueGiftBackground, 0)
                BattlerType.RIGHT -> resolveColor(requireContext(), R.attr.snsBattleRedGiftBackground, 0)
                BattlerType.NONE -> resolveColor(requireContext(), android.R.attr.colorBackground, 0)
            }
            view.setBackgroundColor(backgroundColor)
        }

        LiveDataUtils.observe(viewModel.sendProduct, viewLifecycleOwner) {
            // The second and third values are unwrapped with orNull, so battle and video can reach
            // the host as null.
            callback?.onGiftSelected(it.first, it.second.orNull(), it.third.orNull())
        }
        LiveDataUtils.observe(viewModel.showRecharge, viewLifecycleOwner) {
            callback?.showRecharge()
        }
        LiveDataUtils.observe(viewModel.showGiftMenu, viewLifecycleOwner) { battlerType ->
            callback?.onShowMoreSelected(battlerType)
        }
        LiveDataUtils.observe(viewModel.minimizeState, viewLifecycleOwner) { state ->
            minimizeCallback?.let {
                it.setMinimizeChecked(state.isMinimized)
                it.setMinimizeVisible(state.isMinimizeEnabled)
            }
        }
    }

}
