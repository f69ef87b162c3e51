/*
 * Shows a congratulations dialog for a viewer's BOTW rank, with the viewer's photo, rank-specific
 * artwork and a message naming the streamer. showIfMissing packs the streamer name, photo URL and
 * rank into the arguments and shows the fragment under TAG. onAttach injects the image loader, and
 * onCreateDialog strips the title and background. onViewCreated then binds the views, loads the
 * photo, sets the artwork level and formats the message. The continue button only dismisses the
 * dialog.
 */
package io.wondrous.sns.ui.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.botw.BotwModalData
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.util.Truss
import io.wondrous.sns.util.Users

import javax.inject.Inject

import sns.common.ui.R

import androidx.core.content.ContextCompat
import com.squareup.phrase.Phrase

class BotwCongratsDialogFragment : SnsDialogFragment() {
    @Inject
    lateinit var mImageLoader: SnsImageLoader
    /**
     * Rounded image options that fall back to the default profile drawable when loading fails.
     */
    private val mImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(R.drawable.sns_ic_default_profile_50)
        .build()

    private lateinit var messageTextView: TextView
    private lateinit var continueButtonView: Button
    private lateinit var profileImageView: ImageView
    private lateinit var crownRingImageView: ImageView
    private lateinit var decorImageView: ImageView
    private lateinit var bannerImageView: ImageView

    /**
     * Picks one image per rank for the decor, banner and crown ring: GOLD gives level 3, SILVER 2,
     * BRONZE 1, and any other rank 0. Each of these views must hold a LevelListDrawable, or the
     * casts throw.
     */
    private fun setDrawableLayer(rank: BotwRank) {
        val decorDrawable = decorImageView.drawable as LevelListDrawable
        val bannerDrawable = bannerImageView.drawable as LevelListDrawable
        val crownRingDrawable = crownRingImageView.drawable as LevelListDrawable

        val layer =  when(rank) {
            BotwRank.GOLD -> 3
            BotwRank.SILVER -> 2
            BotwRank.BRONZE -> 1
            else -> 0
        }
        decorDrawable.level = layer
        bannerDrawable.level = layer
        crownRingDrawable.level = layer
    }

    private fun setMessageText(userName: String?, rank: BotwRank) {
        val color = when(rank) {
            BotwRank.GOLD -> ContextCompat.getColor(requireContext(), R.color.sns_gold)
            BotwRank.SILVER -> ContextCompat.getColor(requireContext(), R.color.sns_silver)
            BotwRank.BRONZE -> ContextCompat.getColor(requireContext(), R.color.sns_bronze)
            else -> ContextCompat.getColor(requireContext(), com.meetme.util.android.R.color.white)
        }

        // Rank number shown in the message: GOLD gives #1, SILVER gives #2, and every other rank
        // gives #3.
        val ordinalRank = when (rank) {
            BotwRank.GOLD -> 1
            BotwRank.SILVER -> 2
            else -> 3
        }

        if (ordinalRank !in 1..3) {
            dismiss()
            return
        }

        // A spannable holding only the "#N" text tinted with the rank color, for example "#1" in
        // the gold color.
        val rankText = Truss()
            .pushSpan(ForegroundColorSpan(color))
            .append("#$ordinalRank")
            .popSpan()
            .build()

        // A null or empty streamer name selects the template without a name placeholder; otherwise
        // both the rank and the name are substituted.
        val modalText = if (userName.isNullOrEmpty()) {
            Phrase.from(messageTextView.context, sns.core.R.string.sns_botw_modal_body_no_name)
                .put("rank", rankText)
                .format()
        } else {
            Phrase.from(messageTextView.context, sns.core.R.string.sns_botw_modal_body)
                .put("rank", rankText)
                .put("name", userName)
                .format()
        }

        messageTextView.text = modalText
        messageTextView.visibility = View.VISIBLE

        // drop one line when the dialog height plus the text height reaches the screen height
        val textHeight = dialog?.window?.decorView?.height?.plus(messageTextView.textSize.times(messageTextView.maxLines))
        // Example: a 1500 px decor view, a 40 px textSize and maxLines 5 sum to 1700. On a 1600 px
        // screen maxLines becomes 4; on a 1920 px screen it stays 5. textSize is in pixels, so all
        // the values compared are pixels.
        messageTextView.maxLines =
        if (textHeight!! >= messageTextView.resources.displayMetrics.heightPixels) {
            messageTextView.maxLines - 1
        } else {
            messageTextView.maxLines
        }
    }

    private fun setProfilePicture(url: String?) {
        Users.loadProfilePhoto(url, mImageLoader, profileImageView, mImageOptions)
    }

    /**
     * The image loader is injected here, before the view exists, so setProfilePicture can use it
     * in onViewCreated.
     */
    override fun onAttach(context: Context) {
        Injector.get(context).inject(this)
        super.onAttach(context)
    }

    /**
     * Removes the title area and makes the window background transparent, so only the inflated
     * layout's own drawing shows.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(sns.core.R.layout.sns_botw_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageTextView = view.findViewById(sns.core.R.id.sns_botw_message)
        continueButtonView = view.findViewById(sns.core.R.id.sns_botw_continue)
        profileImageView = view.findViewById(sns.core.R.id.sns_botw_profile_image)
        crownRingImageView = view.findViewById(sns.core.R.id.sns_botw_ring)
        bannerImageView = view.findViewById(sns.core.R.id.sns_botw_congrats_banner)
        decorImageView = view.findViewById(sns.core.R.id.sns_botw_decor)

        continueButtonView.apply {
            setOnClickListener { dismiss() }
        }

        // The rank argument must be present, because the non-null cast fails on a missing value;
        // showIfMissing always writes it.
        val rank = requireArguments().getSerializable(VIEWER_BOTW_RANK) as BotwRank
        val profilePictureUrl = requireArguments().getString(VIEWER_PROFILE_URL).also {
            setProfilePicture(it)
        }
        // The artwork level and the message both use the same rank; the nullable streamer name is
        // passed to setMessageText unchanged.
        val streamerName = requireArguments().getString(STREAMER_FULL_NAME).also {
            setDrawableLayer(rank)
            setMessageText(it, rank)
        }
    }

    companion object {
        /**
         * Used both to show the dialog and to look it up, which keeps a second copy from being
         * added.
         */
        const val TAG = "BotwCongratsDialogFragment"

        private const val STREAMER_FULL_NAME = "streamer_full_name"
        private const val VIEWER_BOTW_RANK = "viewer_botw_rank"
        private const val VIEWER_PROFILE_URL = "viewer_profile_url"

        @JvmStatic
        fun showIfMissing(botwModalData: BotwModalData, fragmentManger: FragmentManager) {
            // A NONE rank means nothing was earned, so no dialog is shown.
            if (botwModalData.viewerBotwRank == BotwRank.NONE) return

            if (fragmentManger.findFragmentByTag(TAG) == null) {
                BotwCongratsDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString(STREAMER_FULL_NAME, botwModalData.streamerFullName)
                        putString(VIEWER_PROFILE_URL, botwModalData.viewerProfilePictureUrl)
                        putSerializable(VIEWER_BOTW_RANK, botwModalData.viewerBotwRank)
                    }
                    show(fragmentManger, TAG)
                }
            }
        }
    }
}
