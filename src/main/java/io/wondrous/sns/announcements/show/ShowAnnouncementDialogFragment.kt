/*
 * Shows a full-screen dialog for one announced show: a web page plus the host's avatar, name,
 * follow chip and live indicator. Dependencies are injected in onAttach. onViewCreated then sends
 * every click to the view model and observes its LiveData, so the view model holds the state and
 * the fragment only renders it, navigates or shows a toast when told. The show id goes into the
 * arguments in newInstance, and the DI module reads it back as a named string. Follow changes made
 * on an opened profile come back as a fragment result and are passed to the view model.
 */
package io.wondrous.sns.announcements.show

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import com.google.android.material.chip.Chip
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.di.Injector
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager
import io.wondrous.sns.theme.SnsThemedDialogFragment
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Inject
import sns.core.R

class ShowAnnouncementDialogFragment : SnsThemedDialogFragment() {

    @Inject
    lateinit var navigationController: NavigationController

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var streamerProfileViewManager: StreamerProfileViewManager

    @Inject
    @ViewModel
    lateinit var viewModel: ShowAnnouncementViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the fields are set before the base dialog's
        // attach logic. The chain builds a component bound to this fragment, which the module uses
        // to read the arguments and create the view model.
        Injector.get(context)
            .fragmentComponentBuilder()
            .fragment(this)
            .build()
            .announcementComponent()
            .showComponent()
            .inject(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called here, before the dialog is created; STYLE_NO_TITLE removes the
        // title area.
        setStyle(STYLE_NO_TITLE, R.style.Sns_Dialog_Panel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_announcement_show, container, false)
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog window exists only once the dialog has been
        // created; the window is stretched to full width and height.
        requireDialog().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping anywhere on the root view, as well as the close button, only asks the view model
        // to close; the fragment dismisses itself when viewModel.dismiss emits.
        view.setOnClickListener { viewModel.onCloseClick() }
        view.findViewById<ImageButton>(R.id.sns_close).run {
            setOnClickListener { viewModel.onCloseClick() }
        }

        LiveDataUtils.observe(viewModel.dismiss, viewLifecycleOwner) { dismiss() }

        view.findViewById<WebView>(R.id.sns_show_page).run {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // URLs to another app. JavaScript, DOM storage and third-party cookies are turned on
            // for the loaded page.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            // Each URL emitted by the view model loads a new page into the same WebView.
            LiveDataUtils.observe(viewModel.showUrl, viewLifecycleOwner) { loadUrl(it) }
        }

        view.findViewById<ImageView>(R.id.sns_profile_avatar).run {
            setOnClickListener { viewModel.onProfileClick() }
            LiveDataUtils.observe(viewModel.avatar, viewLifecycleOwner) {
                // When the avatar value is defined, it is loaded rounded, with the empty avatar as
                // the error fallback. Otherwise the placeholder is set directly, so no earlier
                // image stays.
                if (it.isDefined()) {
                    imageLoader.loadVideoProfileAvatar(
                        it.get(),
                        this,
                        SnsImageLoader.Options.ROUNDED.buildUpon()
                            .error(sns.common.ui.R.drawable.sns_empty_avatar_round).build()
                    )
                } else {
                    setImageResource(sns.common.ui.R.drawable.sns_empty_avatar_round)
                }
            }
        }

        view.findViewById<TextView>(R.id.sns_profile_name).run {
            setOnClickListener { viewModel.onProfileClick() }
            LiveDataUtils.observe(viewModel.profileName, viewLifecycleOwner) { text = it }
        }

        view.findViewById<Chip>(R.id.sns_profile_favorite).run {
            setOnClickListener { viewModel.onFavoriteClick() }
            LiveDataUtils.observe(viewModel.showFavorite, viewLifecycleOwner) {
                // GONE rather than INVISIBLE, so a hidden chip takes no layout space.
                visibility = if (it) View.VISIBLE else View.GONE
            }
            LiveDataUtils.observe(viewModel.isFavorite, viewLifecycleOwner) {
                // The label and the checked state come from one boolean, so they cannot disagree:
                // true gives the following text and a checked chip.
                setText(if (it) R.string.sns_broadcast_following else R.string.sns_broadcast_follow)
                isChecked = it
            }
        }

        view.findViewById<Chip>(R.id.sns_live_indicator).run {
            setOnClickListener { viewModel.onLiveClick() }
            LiveDataUtils.observe(viewModel.showLive, viewLifecycleOwner) {
                visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        // The view model decides when to open a profile or a broadcast, or to confirm a favorite;
        // these handlers only carry out the action.
        LiveDataUtils.observe(viewModel.openProfile, viewLifecycleOwner, ::openProfile)
        LiveDataUtils.observe(viewModel.openBroadcast, viewLifecycleOwner, ::openBroadcast)
        LiveDataUtils.observe(viewModel.favorited, viewLifecycleOwner) { favorited() }
        // Keeps the favorite state in sync with follow changes made on the opened profile
        setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW") { _, bundle ->
            bundle.getParcelable<UserProfileResult>("com.meetme.intent.extra.profileIntentResult")
                ?.let { result -> viewModel.onFavoriteChange(result.following) }
        }
    }

    private fun openProfile(open: ShowAnnouncementViewModel.ProfileOpen) {
        // Passes the view model's profile details and self flag, plus a fixed source tag string.
        navigationController.navigateToStreamerProfile(
            streamerProfileViewManager,
            this,
            open.details,
            open.isSelf,
            "event_ribbon"
        )
    }

    private fun openBroadcast(id: String) {
        // The broadcast id comes from the view model; the last two arguments are passed as null.
        navigationController.navigateToBroadcast(id, "event_ribbon_modal", null, null)
    }

    private fun favorited() {
        toast(R.string.sns_favorites_added)
    }

    companion object {
        @JvmStatic
        fun newInstance(showId: String): ShowAnnouncementDialogFragment = ShowAnnouncementDialogFragment().apply {
            // The key must match the one ShowAnnouncementModule reads with requireArguments. A
            // fragment created without newInstance has no arguments, and injection then throws.
            arguments = bundleOf("arguments:show" to showId)
        }
    }
}
