/*
 * Builds the battle version of the gift menu on top of the shared gift menu dialog. The theme
 * attribute is taken from the arguments in onAttach and turned into a style that getTheme returns.
 * Once the view exists, a callback on the child fragment manager watches for the favorite gifts
 * panel. When that panel's view is created, the callback restyles the favorites area and the level
 * progress background. The callback is removed in onDestroyView, and the companion creates,
 * replaces and dismisses the dialog under one tag.
 */
package io.wondrous.sns.economy

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.view.doOnDetach
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.util.SnsTheme
import sns.live.gifts.favorite.FavoriteGiftsPanelFragment
import unnamed.addFragment
import unnamed.removeFragmentByTag

class BattlesGiftMenuDialogFragment : AbsGiftMenuDialogFragment<BattlesGiftMenuViewModel>() {

    /**
     * Stays 0 until onAttach fills it; DialogFragment reads getTheme when it builds the dialog,
     * which is after attach.
     */
    @StyleRes
    private var themeResId: Int = 0

    override fun getFavoritesThemeOverlay(): Int =
        requireContext().resolveAttribute(sns.live.gifts.R.attr.snsGiftFavoriteEditThemeOverlay)

    override fun getViewModelClass(): Class<BattlesGiftMenuViewModel> = BattlesGiftMenuViewModel::class.java

    override fun getRechargeMenuSource(): RechargeMenuSource = RechargeMenuSource.BATTLES

    /**
     * Narrows the base view model to the battle type; the cast throws if the base hands back any
     * other class.
     */
    override fun getViewModel(): BattlesGiftMenuViewModel {
        return super.getViewModel() as BattlesGiftMenuViewModel
    }

    /**
     * Fires for each child whose view is created, but acts only on the favorite gifts panel, so
     * the restyling follows every time that panel's view is rebuilt.
     */
    private val fragmentCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, view: View, savedInstanceState: Bundle?) {
            if (fragment is FavoriteGiftsPanelFragment) {
                setupFavoriteGiftsView()
            }
        }
    }

    /**
     * Looks views up from the dialog root, so it needs the fragment's view to exist; requireView
     * throws before onViewCreated or after onDestroyView.
     */
    private fun setupFavoriteGiftsView() {
        val resources = resources

        // The root view of the dialog
        val dialog = requireView()

        dialog.findViewById<LinearLayout>(sns.live.gifts.R.id.sns_gift_favorite_content).apply {
            minimumHeight = resources.getDimensionPixelOffset(sns.live.gifts.R.dimen.sns_gift_menu_favorite_battle_background_min_height)
            gravity = Gravity.CENTER_VERTICAL

            val favoritesBgView: View = dialog.findViewById(sns.core.R.id.sns_gift_menu_favorite_bg)
            favoritesBgView.visibility = View.GONE
            val favoritesBattlesBgView: View = dialog.findViewById(sns.core.R.id.sns_gift_menu_favorite_battles_bg)

            // Ties the battle background to the content's laid-out height, so a height of 0 hides
            // it and a height of 120 shows it.
            val favoritesBgLayoutListener = OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (v.height > 0) {
                    favoritesBattlesBgView.visibility = View.VISIBLE
                } else {
                    favoritesBattlesBgView.visibility = View.GONE
                }
            }

            addOnLayoutChangeListener(favoritesBgLayoutListener)
            // Drops the listener when the layout detaches, so a detached content view no longer
            // updates the battle background.
            doOnDetach {
                removeOnLayoutChangeListener(favoritesBgLayoutListener)
            }
        }

        // Setup giftMenuLevelGiftProgressView background

        dialog.findViewById<View>(sns.core.R.id.sns_gift_menu_level_gift_progress).also {
            val purchasableBgRes = requireContext().resolveAttribute(sns.core.R.attr.snsPurchasableMenuBackgroundColor)
            // Only a nonzero resource is applied, so a zero result leaves the progress view's
            // existing background as it is.
            if (purchasableBgRes != 0) {
                it.setBackgroundResource(purchasableBgRes)
            }
        }
    }

    override fun getTheme(): Int {
        return themeResId
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val themeFactory = SnsTheme.create(context)
        // A missing argument reads as 0, and the bottom sheet style passed next is given as the
        // fallback.
        val themeAttr = requireArguments().getInt(ARG_THEME_ATTR_ID)
        themeResId = themeFactory.resolveAttribute(
            themeAttr,
            sns.core.R.style.Sns_BroadcastGifts_BottomSheetDialog_Theme
        )
    }

    override fun onDestroyView() {
        // Unregisters before the base tears the view down, matching the registration done in
        // onViewCreated.
        childFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallback)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Counts an open on every resume, so coming back to the dialog is tracked again.
        tracker.track(TrackingEvent.GIFT_MENU_OPENED_FROM_BATTLES)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing false limits the callback to direct children of this fragment, not their nested
        // fragments.
        childFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallback, false)
    }

    companion object {
        private const val TAG = "BattlesGiftMenuDialogFragment"

        private const val ARG_THEME_ATTR_ID = "theme_attr_id"

        @JvmStatic
        fun newInstance(@AttrRes themeAttrId: Int, @TmgUserId recipientUserid: String? = null): BattlesGiftMenuDialogFragment {
            return BattlesGiftMenuDialogFragment().apply {
                arguments = createArguments(
                    false,
                    false,
                    false,
                    recipientUserid
                ).apply {
                    putInt(ARG_THEME_ATTR_ID, themeAttrId)
                }
            }
        }

        @JvmStatic
        fun replace(
            fragmentManager: FragmentManager,
            themeResId: Int,
            @TmgUserId recipientUserid: String? = null
        ): BattlesGiftMenuDialogFragment {
            // The value passed as themeResId is stored as the theme attribute that onAttach
            // resolves.
            val dialog = newInstance(themeResId, recipientUserid)
            // Uses the same TAG that dismiss later looks up.
            fragmentManager.removeFragmentByTag(TAG)
            fragmentManager.addFragment(dialog, TAG)
            return dialog
        }

        @JvmStatic
        fun dismiss(manager: FragmentManager): Boolean {
            val dialog = manager.findFragmentByTag(TAG)
            // Returns false when nothing, or a fragment of another type, sits under TAG;
            // dismissAllowingStateLoss still closes after state is saved.
            if (dialog is BattlesGiftMenuDialogFragment) {
                dialog.dismissAllowingStateLoss()
                return true
            }

            return false
        }
    }
}
