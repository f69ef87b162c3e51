/*
 * Shows the VIP settings screen in a bottom-sheet dialog. showSingle packs its four values into
 * the fragment arguments under string keys, and shows the dialog only when no fragment with the
 * same tag is already attached. When the dialog appears, the sheet is forced to full height. Once
 * the view exists, the arguments are read back and passed to a VipSettingsFragment placed inside
 * the dialog's layout. VipSettingsModule reads the same key strings, so all three places must use
 * identical keys.
 */
package sns.vip.settings

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import sns.vip.data.SnsVipBadgeSettings
import unnamed.FragmentReplacer2

class VipSettingsDialogFragment : SnsMaterialBottomSheetDialogFragment() {

    companion object {
        /**
         * The same tag is used both to show the dialog and to look it up, so the duplicate check
         * in showSingle depends on it.
         */
        private val dialogTag = VipSettingsDialogFragment::class.java.simpleName

        /**
         * Because of JvmOverloads, Java callers also get a version without vipBadgeSettings, which
         * then defaults to null.
         */
        @JvmStatic
        @JvmOverloads
        fun showSingle(
            fm: FragmentManager,
            broadcastId: String?,
            vipBadgeSettings: SnsVipBadgeSettings? = null,
            appVersion: String?,
            appName: String?
        ) {
            // Repeated calls while the dialog is already added do nothing, so quick double taps
            // cannot stack two dialogs.
            if (fm.findFragmentByTag(dialogTag) == null) {
                newInstance(
                    broadcastId = broadcastId, vipBadgeSettings = vipBadgeSettings,
                    appVersion = appVersion, appName = appName
                ).show(fm, dialogTag)
            }
        }

        @JvmStatic
        private fun newInstance(
            broadcastId: String?,
            vipBadgeSettings: SnsVipBadgeSettings? = null,
            appVersion: String?,
            appName: String?
        ): VipSettingsDialogFragment {
            return VipSettingsDialogFragment().apply {
                // Null values are stored as well, so each key is present even when its value is
                // absent.
                this.arguments = bundleOf(
                    "VipSettingsFragment.ARG_VIP_SETTINGS" to vipBadgeSettings,
                    "VipSettingsFragment.ARG_BROADCAST_ID" to broadcastId,
                    "VipSettingsFragment.ARG_APP_VERSION" to appVersion,
                    "VipSettingsFragment.ARG_APP_NAME" to appName
                )
            }
        }
    }

    override val snsTheme: SnsTheme?
        get() = null

    override fun getTheme(): Int {
        return sns.common.ui.R.style.Theme_Sns_BottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The listener runs after the dialog is shown, when the material sheet container exists.
        // It switches the behavior to expanded so the sheet opens at full height instead of its
        // peek height. The !! throws if that container id is not found.
        dialog.setOnShowListener { di: DialogInterface ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet: View =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheet).state =
                BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(sns.vip.R.layout.sns_vip_settings_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val broadcastId = arguments?.getString("VipSettingsFragment.ARG_BROADCAST_ID", null)
        // From API 33 the typed getParcelable is used; older levels fall back to the untyped,
        // deprecated call with the same key.
        val settings = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "VipSettingsFragment.ARG_VIP_SETTINGS",
                SnsVipBadgeSettings::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("VipSettingsFragment.ARG_VIP_SETTINGS")
        }
        val appVersion = arguments?.getString("VipSettingsFragment.ARG_APP_VERSION")
        val appName = arguments?.getString("VipSettingsFragment.ARG_APP_NAME")


        // The child fragment gets the same four values. The container id must exist in the layout
        // inflated in onCreateView.
        FragmentReplacer2.from(context)
            .inFragment(this)
            .replace(VipSettingsFragment.newInstance(broadcastId, settings, appVersion, appName))
            .into(sns.vip.R.id.sns_vip_settings_fragment_container)
    }
}
