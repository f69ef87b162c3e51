/*
 * Displays a themed dialog menu of consumable products and links the main ConsumablesViewModel
 * with injected level and streamer-boost view models. The companion builds the argument bundle,
 * and later methods read the theme, broadcaster flag and product-menu layout back from it or from
 * theme attributes. onAttach injects the view-model fields, and onViewCreated then wires the level
 * header, active-item feedback view and buy controls. It also passes values between the view
 * models and opens child dialogs for boosts, spotlights, mystery boxes, keys, purchases and
 * errors.
 */
package io.wondrous.sns.consumables

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.broadcast.boost.ActiveStreamerBoostViewModel
import io.wondrous.sns.consumables.key.ConsumablesKeyDialogFragment
import io.wondrous.sns.consumables.mysterybox.ConsumablesUseMysteryBoxDialogFragment
import io.wondrous.sns.consumables.purchase.PurchaseConsumablesDialogFragment
import io.wondrous.sns.consumables.useboost.ConsumablesUseBoostDialogFragment
import io.wondrous.sns.consumables.usespotlight.ConsumablesUseSpotlightDialogFragment
import io.wondrous.sns.consumables.views.SnsConsumablesGiftsActiveFeedbackView
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType
import io.wondrous.sns.economy.AbsPurchasableMenuDialogFragment
import io.wondrous.sns.economy.LevelsGiftsViewModel
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressDialogFragment
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressDialogFragment
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressGiftsView
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.ui.adapters.ProductPagerAdapter
import io.wondrous.sns.util.extensions.setVisible
import javax.inject.Inject
import sns.core.R
import unnamed.BundleHelper

class ConsumablesDialogFragment : AbsPurchasableMenuDialogFragment<ConsumablesProduct, ConsumablesViewModel>() {

    companion object {
        private const val ARG_THEME_STYLE_ID = "arg_theme_style_id"
        /**
         * Non-private keys can be read outside this class; the private ones are read only inside
         * it, for the theme and the broadcaster flag.
         */
        const val ARG_BROADCASTER_ID = "arg_broadcaster_id"
        private const val ARG_IS_BROADCASTER = "arg_is_broadcaster"
        const val ARG_BROADCAST_ID = "arg_broadcast_id"
        const val ARG_SCREEN_SOURCE = "arg_screen_source"
        const val ARG_LEVEL_PROGRESS_BAR = "arg_level_progress_bar"
        const val ARG_SORT_ORDER = "arg_sort_order"

        @JvmStatic
        fun newInstance(
            isBroadcaster: Boolean,
            sortOrder: ConsumablesProductCategoryType,
            screenSource: String,
            broadcastId: String? = null,
            levelProgressBarType: ConsumablesLevelProgressBarType = ConsumablesLevelProgressBarType.NONE,
            broadcasterId: String?,
            @StyleRes themeStyleId: Int
        ): ConsumablesDialogFragment {
            return ConsumablesDialogFragment().apply {
                // The broadcaster flag goes into the base arguments and is also stored under
                // ARG_IS_BROADCASTER, which navigateToPurchase reads back. Sort order and
                // progress-bar type are stored as Serializable values.
                arguments = BundleHelper.builderFrom(createBaseArguments(isBroadcaster, false, false, false, false))
                    .putString(ARG_BROADCAST_ID, broadcastId)
                    .putBoolean(ARG_IS_BROADCASTER, isBroadcaster)
                    .putString(ARG_SCREEN_SOURCE, screenSource)
                    .putString(ARG_BROADCASTER_ID, broadcasterId)
                    .putSerializable(ARG_SORT_ORDER, sortOrder)
                    .putSerializable(ARG_LEVEL_PROGRESS_BAR, levelProgressBarType)
                    .putInt(ARG_THEME_STYLE_ID, themeStyleId)
                    .build()
            }
        }

        /**
         * A convenience wrapper that builds the fragment and shows it at once; unlike newInstance,
         * broadcasterId defaults to null here, and tag may be null.
         */
        @JvmStatic
        fun showDialog(
            fragmentManager: FragmentManager,
            isBroadcaster: Boolean,
            sortOrder: ConsumablesProductCategoryType,
            screenSource: String,
            broadcastId: String? = null,
            levelProgressBarType: ConsumablesLevelProgressBarType = ConsumablesLevelProgressBarType.NONE,
            tag: String? = null,
            broadcasterId: String? = null,
            @StyleRes themeStyleId: Int
        ) {
            newInstance(
                isBroadcaster,
                sortOrder,
                screenSource,
                broadcastId,
                levelProgressBarType,
                broadcasterId,
                themeStyleId
            )
                .show(fragmentManager, tag)
        }
    }

    override fun getViewModelClass() = ConsumablesViewModel::class.java

    /**
     * Set by the inject call in onAttach; getViewModel returns it, so reading viewModel before
     * attach fails with an uninitialized lateinit error.
     */
    @ViewModel
    @Inject
    lateinit var injectedViewModel: ConsumablesViewModel

    override fun getViewModel(): ConsumablesViewModel = injectedViewModel

    override fun getRechargeMenuSource(): RechargeMenuSource = RechargeMenuSource.UNKNOWN

    override fun createProductAdapter(products: List<ConsumablesProduct>): ProductPagerAdapter<ConsumablesProduct> {
        // Resolves the style from the snsConsumablesMenuStyle theme attribute, falling back to
        // Sns_PurchasableMenu_Consumables when the theme does not set it.
        val typedArray = requireContext().obtainStyledAttributes(
            resolveAttribute(
                requireContext(),
                R.attr.snsConsumablesMenuStyle,
                R.style.Sns_PurchasableMenu_Consumables
            ),
            R.styleable.SnsPurchasableMenu
        )
        // If the style omits these attributes, the adapter gets 4 columns and 8 products per page.
        val columnCount = typedArray.getInteger(R.styleable.SnsPurchasableMenu_snsPurchasableMenuColumnCount, 4)
        val pageSize = typedArray.getInteger(R.styleable.SnsPurchasableMenu_snsPurchasableMenuProductsPageSize, 8)
        // The typed array is recycled only after both values are read; reading it after recycle is
        // not allowed.
        typedArray.recycle()
        return ConsumablesPagerAdapter(
            products,
            columnCount,
            pageSize,
            imageLoader,
            object : OnProductClickListener<ConsumablesProduct> {
                // Product taps go only to the view model, and any resulting dialog reaches the UI
                // through the observers set up in onViewCreated.
                override fun onProductClicked(product: ConsumablesProduct) {
                    viewModel.onProductClicked(product)
                }
            })
    }

    @ViewModel
    @Inject
    internal lateinit var activeStreamerBoostViewModel: ActiveStreamerBoostViewModel

    @ViewModel
    @Inject
    lateinit var levelsViewModel: LevelsGiftsViewModel

    /**
     * Bundle.getInt returns 0 if the key is missing, which happens when the fragment is created
     * without newInstance.
     */
    override fun getTheme(): Int = requireArguments().getInt(ARG_THEME_STYLE_ID)

    /**
     * Assigned in onViewCreated, so close() called before the view exists would fail on this
     * lateinit field.
     */
    private lateinit var consumablesActiveItemFeedback: SnsConsumablesGiftsActiveFeedbackView

    override fun close() {
        // The Lottie animation is stopped before the base class closes the dialog.
        consumablesActiveItemFeedback.endLottieAnimation()
        super.close()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected view models are set before the
        // base class continues attaching.
        fragmentComponent().consumablesComponent()
            .inject(this)
        super.onAttach(context)
    }

    override fun doOnTabsVisibilityChanged(isVisible: Boolean) {
        super.doOnTabsVisibilityChanged(isVisible)

        if (!isVisible) {
            // Inside this nested apply, x refers to the pager view's x position, not to the layout
            // params. The params are assigned back after the edit.
            tabsViewPager.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    val rightOffset = this@ConsumablesDialogFragment.resources
                        .getDimensionPixelSize(R.dimen.sns_gift_menu_decoration_space)
                    // The decoration space is subtracted on every call with isVisible false. For
                    // example, two hidden calls with a 10px dimension move the pager 20px left.
                    x -= rightOffset
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<LevelViewerProgressGiftsView>(R.id.sns_gift_menu_level_gift_progress).apply {
            // A tap only notifies the levels view model; the dialog it may request arrives through
            // openLevelProgressView further down.
            setOnClickListener {
                levelsViewModel.onLevelProgressClick()
            }
            levelsViewModel.levelProgress.observe { applyLevel(it) }
            levelsViewModel.showStreamerProgressBar.observe { useStreamerProgressBarLabels(it) }
            levelsViewModel.giftMenuHeaderState.observe {
                adjustBackgroundAndGuidelineEnd(it)
            }
        }

        consumablesActiveItemFeedback =
            view.findViewById<SnsConsumablesGiftsActiveFeedbackView>(R.id.sns_gift_menu_consumables_feedback_view).apply {
                // The feedback view is driven entirely by the levels view model: repeat count,
                // visibility, title, and the countdown.
                levelsViewModel.viewerFeedbackLightingCount.observe { count -> setAnimationRepeatCount(count) }
                levelsViewModel.showViewerActiveItemFeedback.observe { show -> setVisible(show) }
                levelsViewModel.viewerActiveItemFeedbackTitle.observe { title ->
                    setTitle(getString(R.string.sns_consumables_time_xp_bonus_active, title))
                }
                levelsViewModel.viewerActiveItemFeedbackTimeToEnd.observe { time ->
                    startTimer(time.toLong()) { setVisible(false); }
                    startLottieAnimation()
                }
            }

        view.findViewById<View>(R.id.sns_items_menu_container).apply {
            // A hidden container uses GONE, so it takes no layout space.
            viewModel.buyItemsContainerVisibility.observe { visible -> setVisibility(if (visible) View.VISIBLE else View.GONE) }
        }
        view.findViewById<Button>(R.id.sns_items_buy_btn).apply {
            setOnClickListener { viewModel.onPurchaseSelected() }
        }

        // This observer is bound to viewLifecycleOwner. Only a non-null contentIfNotHandled opens
        // a dialog, and NONE opens nothing.
        levelsViewModel.openLevelProgressView.observe(viewLifecycleOwner) { event ->
            event.apply {
                contentIfNotHandled?.let {
                    when (it) {
                        LevelsGiftsViewModel.LevelProgressType.STREAMER -> LevelStreamerProgressDialogFragment.showDialog(
                            this@ConsumablesDialogFragment
                        )
                        LevelsGiftsViewModel.LevelProgressType.VIEWER -> LevelViewerProgressDialogFragment.showDialog(
                            this@ConsumablesDialogFragment
                        )
                        LevelsGiftsViewModel.LevelProgressType.NONE -> Unit
                    }
                }
            }
        }

        // Active boost SKUs from the levels view model are passed on so the consumables view model
        // can update its products.
        levelsViewModel.activeBoostsSkus.observe { viewModel.onActiveProductSkuChanged(it) }
        levelsViewModel.showTimeBoostActivateAnimation.observe {
            // The animation is attached to the fragment view's parent, which is cast to ViewGroup.
            ConsumablesBoostActiveAnimation.play(requireContext(), view.parent as ViewGroup)
        }
        levelsViewModel.flatBoostActivated.observe {
            // The boost duration is narrowed to Int before being passed to the toast view.
            SnsConsumablesToastView.show(
                requireContext(),
                imageLoader,
                it.categoryType,
                it.boostDuration.toInt(),
                it.productImageUrl
            )
        }
        // The consumables view model chooses the progress type, and the levels view model then
        // produces the levelProgress and header state observed above.
        viewModel.showLevelProgress.observe {
            levelsViewModel.setProgressType(it)
        }

        // The consumables view model decides whether feedback is shown, and the levels view model
        // turns that into showViewerActiveItemFeedback for the feedback view.
        viewModel.showViewerActiveItemFeedback.observe {
            levelsViewModel.showViewerActiveFeedback(it)
        }

        viewModel.useBoost.observe {
            // The emitted pair's two parts are passed as the dialog's first two arguments, and the
            // dialog is hosted in the child fragment manager.
            ConsumablesUseBoostDialogFragment.showDialog(it.first, it.second, childFragmentManager)
        }

        viewModel.useSpotlight.observe {
            ConsumablesUseSpotlightDialogFragment.showDialog(it, childFragmentManager)
        }

        viewModel.useMysteryBox.observe {
            // Mystery-box and key dialogs use showIfMissing instead of showDialog.
            ConsumablesUseMysteryBoxDialogFragment.showIfMissing(childFragmentManager, it)
        }

        viewModel.openKeyItem.observe {
            ConsumablesKeyDialogFragment.showIfMissing(childFragmentManager, it)
        }

        // The streamer's timed-boost state is passed to the consumables view model so it can
        // decide on boost use, including the already-active error below.
        activeStreamerBoostViewModel.isTimedBoostActive().observe {
            viewModel.setStreamerHasActiveBoost(it)
        }
        // Unlike most observers here, this one is registered with viewLifecycleOwner explicitly.
        viewModel.onlyVipsCanUseBoostOnStreamerError.observe(viewLifecycleOwner) {
            toast(R.string.sns_consumables_only_vips_can_use_sp_boost_on_streamer)
        }
        viewModel.streamerAlreadyHasActiveBoostError.observe {
            // The error is shown as a modal with only an OK button, hosted in the child fragment
            // manager.
            ModalBuilder(requireContext())
                .apply {
                    title = getString(R.string.sns_consumable_streamer_boost_in_use)
                    message = getString(R.string.sns_consumables_streamer_already_has_active_boost)
                    positiveBtn = getString(sns.common.ui.R.string.sns_btn_okay)
                }.build().show(childFragmentManager, null)
        }
        viewModel.navigateToPurchase.observe {
            // The purchase dialog reuses the broadcaster flag and theme from this fragment's own
            // arguments.
            PurchaseConsumablesDialogFragment.showDialog(
                requireArguments().getBoolean(ARG_IS_BROADCASTER),
                requireArguments().getInt(ARG_THEME_STYLE_ID),
                childFragmentManager
            )
        }
    }
}
