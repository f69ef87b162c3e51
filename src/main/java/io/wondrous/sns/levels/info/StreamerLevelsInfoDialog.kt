/*
 * Shows a dialog that lists one badge image per streamer level, with an OK button that closes it.
 * Dependencies are injected in onCreate, and then the view model's list of badge URLs is observed.
 * Each time the list arrives, the list container is cleared and one inflated badge row is added
 * for each URL.
 */
package io.wondrous.sns.levels.info

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.levels.view.LevelBadgeView
import io.wondrous.sns.util.extensions.inflate
import javax.inject.Inject
import sns.core.R

class StreamerLevelsInfoDialog : SnsDialogFragment() {

    companion object {
        const val TAG = "StreamerLevelsInfoDialog"

        @JvmStatic
        fun createInstance(): StreamerLevelsInfoDialog {
            return StreamerLevelsInfoDialog()
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            createInstance().show(fragmentManager, TAG)
        }
    }

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var imageLoader: SnsImageLoader

    private val viewModel: StreamerLevelsInfoViewModel by viewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the first read of viewModel, because the viewModels
        // delegate reads the lateinit factory on first use.
        Injector.get(requireContext()).inject(this)

        // The fragment itself is the lifecycle owner, so the list is delivered only while the
        // fragment is started.
        viewModel.previewLevelImageUrls.observe(this, Observer { levelBadgeUrls ->
            populateLevelBadges(levelBadgeUrls)
        })

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature is removed here, before the dialog gets any content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_streamer_levels_info_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.sns_btn_ok).setOnClickListener { dismiss() }
    }

    private fun populateLevelBadges(levelBadgeUrls: List<String>) {
        // If no view exists when a list arrives, view is null and that list is dropped.
        val viewGroup = view?.findViewById<ViewGroup>(R.id.streamer_levels_list_layout)
        viewGroup?.apply {
            // Clearing first means a list delivered again replaces the rows instead of duplicating
            // them.
            removeAllViews()
            levelBadgeUrls.forEach { addRow(it, this) }
        }
    }

    private fun addRow(badgeUrl: String, parent: ViewGroup) {
        // The cast requires the item layout's root view to be a LevelBadgeView.
        val levelBadge = parent.inflate(R.layout.sns_streamer_levels_info_preview_level_item, false) as LevelBadgeView
        levelBadge.loadBadgeImage(imageLoader, badgeUrl)
        parent.addView(levelBadge)
    }
}
