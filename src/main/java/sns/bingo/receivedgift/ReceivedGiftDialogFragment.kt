/*
 * Bottom sheet that shows who sent a bingo gift and which gift it was. The companion `show` packs
 * a ReceivedGiftInfoArgs into the fragment arguments, and ReceivedGiftDialogModule reads them back
 * for injection. `onAttach` injects the image loader, theme and view model. `onViewCreated` then
 * observes the view model: a successful load fills the sender's profile and the gift views, and an
 * error shows a toast and closes the sheet.
 */
package sns.bingo.receivedgift

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.observe
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import io.wondrous.sns.util.Users

import javax.inject.Inject

import sns.bingo.R
import sns.bingo.SnsBingoComponent

class ReceivedGiftDialogFragment : SnsMaterialBottomSheetDialogFragment() {

    companion object {
        private const val TAG = "tag:ReceivedGiftDialogFragment"

        /**
         * The args travel as parcelable fragment arguments, so they survive fragment recreation;
         * `ReceivedGiftDialogModule.providesArgs` reads them back with the matching
         * `getParcelableDataExtra`.
         */
        internal fun show(fm: FragmentManager, args: ReceivedGiftInfoArgs) {
            val fragment = ReceivedGiftDialogFragment()
            fragment.arguments = args.toParcelableDataArgs()
            fragment.show(fm, TAG)
        }
    }

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    @Inject
    @ViewModel
    internal lateinit var viewModel: ReceivedGiftViewModel

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    /**
     * Maps each badge tier to a 16dp VIP drawable. TIER_NONE maps to the gray pill.
     */
    @DrawableRes
    private fun SnsBadgeTier.getTopGifterBadgeIcon() = when (this) {
        SnsBadgeTier.TIER_1 -> sns.vip.res.R.drawable.sns_ic_live_vip_green_16
        SnsBadgeTier.TIER_2 -> sns.vip.res.R.drawable.sns_ic_live_vip_purple_16
        SnsBadgeTier.TIER_3 -> sns.vip.res.R.drawable.sns_ic_live_vip_black_16
        SnsBadgeTier.TIER_4 -> sns.vip.res.R.drawable.sns_ic_live_vip_boss_16
        SnsBadgeTier.TIER_NONE -> sns.vip.res.R.drawable.sns_ic_vip_pill_gray
    }

    override fun onAttach(context: Context) {
        // Injection runs before `super.onAttach`, so the injected fields, including the theme
        // returned through `snsTheme`, are set before the base class continues attaching.
        with(SnsBingoComponent) { requireFragmentComponent(context) }
            .receivedGiftComponent()
            .inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_bingo_received_gift_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userPhoto = view.findViewById<ImageView>(R.id.sns_bingo_gift_user_avatar)
        val userName = view.findViewById<TextView>(R.id.sns_bingo_gift_user_name)
        val locationView = view.findViewById<TextView>(R.id.sns_bingo_gift_user_location)
        val topStreamerBadge = view.findViewById<View>(R.id.sns_bingo_gift_user_top_streamer_badge)
        val topGifterBadge = view.findViewById<ImageView>(R.id.sns_bingo_gift_user_top_gifter_badge)
        val giftName = view.findViewById<TextView>(R.id.sns_bingo_gift_name)
        val giftImage = view.findViewById<ImageView>(R.id.sns_bingo_gift_image)
        val loading = view.findViewById<CircularProgressIndicator>(R.id.sns_bingo_gift_data_loading)

        // The emitted value is destructured as a (profile, product) pair; the spinner is hidden
        // before any view is filled.
        viewModel.dataLoaded.observe(viewLifecycleOwner) { (profile, product) ->
            loading.hide()
            imageLoader.loadImage(profile.profilePicSquare, userPhoto)
            userName.text = profile.fullName
            locationView.text = Users.formatUserLocation(profile)
            topStreamerBadge.isVisible = profile.isTopStreamer
            // The top-gifter badge is visible only when the profile is a top gifter and also
            // allows showing its VIP badge.
            val isProfileTopGifter = profile.isTopGifter && profile.isShowVipBadge
            topGifterBadge.isVisible = isProfileTopGifter && profile.isTopGifter
            // A null tier falls back to TIER_NONE, so the badge image is the gray pill rather than
            // left unset.
            topGifterBadge.setImageResource((profile.badgeTier ?: SnsBadgeTier.TIER_NONE).getTopGifterBadgeIcon())
            // The product name is inserted into the localized "gift sent" message.
            giftName.text = getString(R.string.sns_gift_bingo_gift_sent_message, product.name)
            imageLoader.loadImage(product.productImageUrl, giftImage)
        }

        // Any load error shows a generic error toast and closes the sheet, so the user never sees
        // the dialog in its loading state indefinitely.
        viewModel.errorLoadingData.observe(viewLifecycleOwner) {
            toast(sns.common.ui.R.string.sns_something_went_wrong_error)
            dismiss()
        }
    }
}
