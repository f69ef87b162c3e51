/*
 * Shows a streamer's subscription settings as a list and turns the view model's LiveData into
 * screen states and navigation. A multi-state view switches between loading, content and error,
 * and item selections open either a child edit fragment or a "locked" dialog. Injection runs in
 * onAttach, the three dialog helpers are built in onCreate and released in onDestroyView, and all
 * observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package sns.live.subs.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.fragment.SnsWebviewDialogFragment
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView

import javax.inject.Inject

import sns.live.subs.R
import sns.live.subs.component
import sns.live.subs.settings.emoji.SubsSettingsEditEmojiDialogs
import sns.live.subs.settings.emoji.SubsSettingsEditEmojiFragment
import sns.live.subs.settings.groupname.SubsSettingsEditGroupNameDialogs
import sns.live.subs.settings.groupname.SubsSettingsEditGroupNameFragment
import sns.live.subs.settings.heartEmoji.SubsSettingsHeartDialogs
import sns.live.subs.settings.note.SubsSettingsEditNoteFragment

class StreamerSubSettingsFragment : SnsMaterialFragment() {

    companion object {
        fun newInstance() = StreamerSubSettingsFragment()
    }

    @ViewModel
    @Inject
    internal lateinit var viewModel: StreamerSubSettingsViewModel

    /**
     * Nullable and filled in by injection, so snsTheme returns null until onAttach has run.
     */
    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    /**
     * These are lateinit and created in onCreate from requireContext(), so touching them before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var emojiDialog: SubsSettingsEditEmojiDialogs
    private lateinit var groupNameDialog: SubsSettingsEditGroupNameDialogs
    private lateinit var heartsDialog: SubsSettingsHeartDialogs

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so viewModel and injectedTheme are already set
        // by the time any later lifecycle callback reads them.
        component()
            .settingsComponentFactory()
            .create(this)
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        emojiDialog = SubsSettingsEditEmojiDialogs(requireContext())
        groupNameDialog = SubsSettingsEditGroupNameDialogs(requireContext())
        heartsDialog = SubsSettingsHeartDialogs(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.sns_streamer_subs_settings_fragment_msv,
            container,
            false
        )
    }

    override fun onDestroyView() {
        // Each dialog helper's onDestroy is called before super.onDestroyView, while the fragment
        // still has its view.
        emojiDialog.onDestroy()
        groupNameDialog.onDestroy()
        heartsDialog.onDestroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val multiStateView: SnsMultiStateView = view.findViewById(R.id.sns_subs_settings_multi_state)
        // Pull-to-refresh is turned off, so the error state's action button is the only reload
        // path here.
        multiStateView.enableRefreshing(false)

        // The picker visibility comes straight from the view model's navigate LiveData, and each
        // picker's choice is sent back through a callback.
        val adapter = StreamerSubSettingsAdapter(
            clickListener = { viewModel.onItemSelected(it) },
            showColorPicker = viewModel.navigateToColorPicker,
            onColorSelected = { viewModel.onThemeSelected(it)},
            showHeartPicker = viewModel.navigateToHeartPicker,
            onHeartSelected = { viewModel.onHeartSelected(it)}
        )

        val recyclerView: RecyclerView = view.findViewById(R.id.sns_subs_settings_recycler)
        recyclerView.adapter = adapter
        // Removing the item animator means list updates from submitList redraw in place without
        // change animations.
        recyclerView.itemAnimator = null
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        val moreInfoLink: TextView = view.findViewById(R.id.sns_subs_info_link)

        // Each new list replaces the adapter contents and switches to the content state, which
        // hides any loading or error screen still showing.
        LiveDataUtils.observe(viewModel.items, viewLifecycleOwner) {
            adapter.submitList(it)
            multiStateView.showContent()
        }

        LiveDataUtils.observe(viewModel.showError, viewLifecycleOwner) {

            multiStateView.showErrorGeneric()
            // The retry listener is set again on every error emission, and tapping it asks the
            // view model to refresh.
            multiStateView.setActionBtnOnClickListener {
                viewModel.onRefreshSelected()
            }
        }

        LiveDataUtils.observe(viewModel.showLoading, viewLifecycleOwner) {
            // A false value does nothing here; the loading screen is only replaced when items or
            // an error arrive.
            if (it) {
                multiStateView.showLoading()
            }
        }

        LiveDataUtils.observe(viewModel.emojisSelected, viewLifecycleOwner) { emojisItem ->
            if (emojisItem.canEdit()) {
                SubsSettingsEditEmojiFragment.showSingle(childFragmentManager)
            } else {
                emojiDialog.showEmojisEditLockedDialog(emojisItem)
            }
        }

        LiveDataUtils.observe(viewModel.groupNameSelected, viewLifecycleOwner) { groupNameItem ->
            if (groupNameItem.canEdit()) {
                SubsSettingsEditGroupNameFragment.showSingle(childFragmentManager)
            } else {
                groupNameDialog.showGroupNameEditLockedDialog(groupNameItem)
            }
        }

        LiveDataUtils.observe(viewModel.noteItemSelected, viewLifecycleOwner) {
            // The note editor opens without any canEdit check.
            SubsSettingsEditNoteFragment.showSingle(childFragmentManager)
        }

        LiveDataUtils.observe(viewModel.colorUpdateResult, viewLifecycleOwner) { _ ->
            // the update result is currently not shown to the user
        }

        LiveDataUtils.observe(viewModel.heartUpdateResult, viewLifecycleOwner) { _ ->
            // the update result is currently not shown to the user
        }

        LiveDataUtils.observe(viewModel.infoLink, viewLifecycleOwner) { infoLink ->
            val s: String? = infoLink.orNull()
            if (s == null) {
                moreInfoLink.visibility = View.GONE
            } else {
                moreInfoLink.visibility = View.VISIBLE
                moreInfoLink.setOnClickListener {
                    SnsWebviewDialogFragment.show(this, s, "info-link-webview")
                }
            }
        }

        LiveDataUtils.observe(viewModel.navigateToHeartsDisabled, viewLifecycleOwner) { heartItem ->
            heartsDialog.showHeartsDisabled(
                    positive = { _, _ -> viewModel.onHeartDisabledTurnOnSelected(heartItem)},
                    negative = { viewModel.onHeartsDisabledCancelSelected(heartItem)}
            )
        }
    }
}
