package io.wondrous.sns.levels.info.viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.levels.info.LevelsInfoFragment
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

/**
 * How a viewer levels up: the viewer levels info, in a bottom sheet over the profile it was opened
 * from (the viewer level badge).
 */
class LevelsViewerLevelUpInfoDialog : SnsMaterialBottomSheetDialogFragment() {

    companion object {

        private val dialogTag = LevelsViewerLevelUpInfoDialog::class.java.simpleName

        private const val containerIdKey = "containerId"

        @JvmStatic
        fun show(fm: FragmentManager) {
            // The tag check stops repeated taps from stacking a second sheet.
            if (fm.findFragmentByTag(dialogTag) == null) {
                LevelsViewerLevelUpInfoDialog().show(fm, dialogTag)
            }
        }
    }

    override val snsTheme: SnsTheme = SnsFeatureThemeBuilder.from(R.attr.snsLevelsInfoContainerTheme)
        .vpaasThemeOverlay(R.style.Sns_LevelsInfoContainer_Vpaas)
        .defaultThemeOverlay(R.style.Sns_LevelsInfoContainer)
        .build()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = savedInstanceState?.getInt(containerIdKey, View.NO_ID)?.takeIf { it != View.NO_ID }
                ?: View.generateViewId()
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.let { outState.putInt(containerIdKey, it.id) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the restored child is kept rather than added twice.
        if (childFragmentManager.findFragmentById(view.id) == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, LevelsInfoFragment.newInstance(R.attr.snsViewerLevelsInfoStyle))
                .commitNow()
        }
    }
}
