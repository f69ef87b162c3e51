/*
 * Shows a bottom sheet where the user picks one tag before starting an instant battle or sending a
 * challenge. Tags arrive through the injected view model's LiveData after onResume requests them;
 * they are filtered by battle type and authorization, sorted and appended to the adapter. Adapter
 * selections flow back into the view model and enable the find button. A find click goes to the
 * view model, whose confirmation event either opens the duration dialog or returns the chosen tag
 * name under "PARAMS_REQUEST_BATTLES" and dismisses. The close button returns an empty bundle
 * under the same key.
 */
package io.wondrous.sns.battles.tags

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.kt.Delegates

import io.wondrous.sns.battles.duration.BattlesDurationDialog
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.SnsThemedBottomSheetDialogFragment

import javax.inject.Inject

import sns.battles.res.R
import sns.common.ui.R as SnsCommonR

import unnamed.BundleHelper
import unnamed.ToastHelper

class BattlesTagDialog : SnsThemedBottomSheetDialogFragment(), BattlesTagAdapter.BattlesTagAdapterListener, SnsInjectable<BattlesTagDialog> {

    @Inject
    lateinit var model: BattlesTagViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: BattlesTagAdapter
    private lateinit var findButton: Button
    /**
     * The default is replaced in onViewCreated from the fragment arguments.
     */
    private var isInstantBattle = true
    /**
     * Set while a fetch is in flight and cleared on both success and error, so onResume never
     * starts a second fetch before the first answers.
     */
    private var tagsRequested = false
    /**
     * Built lazily, so the fragment component is looked up only when onCreate first injects.
     */
    override var injector: SnsInjector<BattlesTagDialog> by Delegates.settableLazy {
        SnsInjector<BattlesTagDialog> { snsFragmentComponent().battlesTagComponent().inject(this) }
    }

    private fun handleTagConfirmation(isDurationEnabled: Boolean) {
        // Throws if no tag is selected; the find button is only enabled once onTagSelected
        // receives a non-null tag.
        val selectedTag = requireNotNull(model.getSelectedTag())
        // The duration step applies only to challenges when the view model enables it; instant
        // battles always return the tag at once.
        if (isDurationEnabled && !isInstantBattle) {
            // Looking the dialog up by its tag keeps a repeated confirmation from stacking a
            // second duration dialog.
            if (parentFragmentManager.findFragmentByTag("BATTLE_DURATION_DIALOG_TAG") == null) {
                BattlesDurationDialog.createInstance(selectedTag.name)
                    .show(parentFragmentManager, "BATTLE_DURATION_DIALOG_TAG")
            }
        } else {
            setFragmentResult("PARAMS_REQUEST_BATTLES", bundleOf(
                EXTRA_SELECTED_TAG to selectedTag.name
            ))
            dismiss()
        }
    }

    private fun onTagErrorReceived(ex: Throwable) {
        // Clearing the flag lets the next onResume retry while the list is still empty; errors
        // other than temporary unavailability show nothing.
        tagsRequested = false
        if (ex is TemporarilyUnavailableException) {
            ToastHelper.show(context, SnsCommonR.string.sns_maintenance_message, Toast.LENGTH_SHORT)
        }
    }

    // Only authorized tags allowed for the current battle type are shown
    private fun onTagsReceived(tagList: List<SnsTag>?) {
        tagsRequested = false
        // For a challenge, a tag is kept only if its allowedFeatures contains "challenge" and
        // authorized is true, so a null or false authorized drops it. A null list adds nothing.
        val feature = if (isInstantBattle) "match" else "challenge"
        tagList
            ?.filter { it.allowedFeatures.contains(feature) && it.authorized == true }
            ?.sorted()
            ?.let { adapter.addItems(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injector.inject(this)
        // Observers use the fragment as lifecycle owner and are registered here, before onResume
        // can trigger the first fetch.
        model.getTags().observe(this) { onTagsReceived(it) }
        model.getTagsError().observe(this) {
            // Null error values are ignored.
            it?.let { onTagErrorReceived(it) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Show the bottom sheet fully expanded
        dialog.setOnShowListener { dialogInterface ->
            BottomSheetBehavior.from(
                (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            )
                .apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_battles_parameters_dialog, container, false)
    }

    override fun onDestroy() {
        // Clears the adapter's listener so selections no longer call back into this dialog.
        adapter.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Tags are fetched only while the adapter is empty and no fetch is pending, so resuming
        // does not add the list a second time.
        if (adapter.isEmpty() && !tagsRequested) {
            tagsRequested = true
            model.fetchSuggestedTags()
        }
    }

    override fun onTagSelected(tag: SnsTag?) {
        // Clearing the selection disables the button again.
        findButton.isEnabled = tag != null
        model.setSelectedTag(tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findButton = view.findViewById(R.id.sns_battles_parameters_find_button)
        recyclerView = view.findViewById(R.id.sns_battles_parameters_recycler_view)
        // Flexbox wraps the tag chips into centered rows rather than a single column.
        recyclerView.layoutManager = FlexboxLayoutManager(context).also {
            it.setFlexDirection(FlexDirection.ROW)
            it.setFlexWrap(FlexWrap.WRAP)
            it.setJustifyContent(JustifyContent.CENTER)
        }
        // A new adapter is created with each view, so the list starts empty and onResume fetches
        // again.
        adapter = BattlesTagAdapter(this)
        recyclerView.adapter = adapter
        // With no arguments the battle is treated as a challenge (false), while arguments lacking
        // the key default to instant (true).
        isInstantBattle = arguments?.getBoolean(EXTRA_IS_INSTANT, true) ?: false
        view.findViewById<ImageButton>(R.id.sns_battle_parameters_close_button)
            .setOnClickListener {
                setFragmentResult("PARAMS_REQUEST_BATTLES", bundleOf())
                dismiss()
            }
        findButton.setOnClickListener {
            model.onFindClicked()
        }
        // The labels depend on both battle type and the duration flag: instant battles always show
        // the find-opponent text, and challenges show continue when a duration choice follows,
        // otherwise send challenge.
        view.findViewById<TextView>(R.id.sns_battle_parameters_battle_type).let { battleType ->
            observe(model.isDifferentDurationEnabled) { isSelectionEnabled ->
                if (isInstantBattle) {
                    findButton.setText(R.string.sns_battles_tag_dialog_find_opponent)
                    battleType.setText(R.string.sns_battles_start_dialog_instant_battle)
                } else {
                    findButton.setText(
                        if (isSelectionEnabled) SnsCommonR.string.sns_btn_continue else R.string.sns_battles_tag_dialog_send_challenge
                    )
                    battleType.setText(R.string.sns_battles_challenge)
                }
            }
        }
        // The emitted boolean tells handleTagConfirmation whether to open the duration dialog or
        // return the tag directly.
        observe(model.handleTagConfirmation) {
            handleTagConfirmation(it)
        }
    }

    companion object {

        /** Extra for whether the battle is instant. */
        const val EXTRA_IS_INSTANT = "EXTRA_IS_INSTANT"

        /** Extra for the tag name. */
        const val EXTRA_SELECTED_TAG = "BattlesTagDialog.EXTRA_SELECTED_TAG"

        @JvmStatic
        fun createInstance(isInstantBattle: Boolean): BattlesTagDialog = BattlesTagDialog().apply {
            // The flag is stored under EXTRA_IS_INSTANT and read back in onViewCreated.
            arguments = BundleHelper.createBooleanBundle(EXTRA_IS_INSTANT, isInstantBattle)
        }
    }
}
