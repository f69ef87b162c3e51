/*
 * Shows a dialog for one VIP badge tier, read from the fragment arguments. The tier selects a
 * theme style, and that style is used in three places: it themes the inflated layout, it sets the
 * tint of the header balloons and it styles the unlockables adapter. Because of this, onCreateView
 * must set tierTheme before onViewCreated uses it. The injected view model drives the unlockables
 * list, opens an info URL in a custom tab and shows an error toast. The dialog's own buttons
 * either dismiss it or open the VIP settings dialog with the app version and name. showSingle only
 * shows a new dialog when no fragment with the same tag already exists.
 */
package sns.vip.notification

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.meetme.util.android.CustomTabs
import com.meetme.util.android.viewId
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import io.wondrous.sns.theme.resolveAttribute
import java.io.Serializable
import javax.inject.Inject
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import sns.economy.RechargeFeature
import sns.vip.R
import sns.vip.VipComponent
import sns.vip.adapter.VipUnlockableAdapter
import sns.vip.settings.VipSettingsDialogFragment
import androidx.core.graphics.drawable.DrawableCompat
import unnamed.ToastHelper

class VipNotificationDialogFragment : SnsMaterialDialogFragment(), SnsInjectable<VipNotificationDialogFragment> {
    /**
     * Looked up by id in the inflated view, so it can only be used after onCreateView has returned
     * the layout.
     */
    private val vipHeaderBalloonsBackground: View by viewId(R.id.vip_header_balloons_background)

    @Inject
    internal lateinit var economyManager: RechargeFeature

    @Inject
    @JvmField
    var internalTheme: SnsTheme? = null
    override val snsTheme: SnsTheme?
        get() = internalTheme

    @Inject
    @ViewModel
    internal lateinit var viewModel: VipNotificationViewModel

    private var tier: SnsBadgeTier? = null
    /**
     * Style resource resolved from the tier. It stays 0 for any tier other than the four styled
     * ones.
     */
    private var tierTheme = 0

    @Suppress("Unchecked_cast")
    override var injector: SnsInjector<VipNotificationDialogFragment> = SnsInjector {
        with(VipComponent) { requireFragmentComponent(requireContext()) }
            .notification().inject(it)
    }

    /**
     * Resolves the tier's style attribute against the current theme. This needs an attached
     * context, because it calls requireContext.
     */
    private fun fetchBadgeTheme(tier: SnsBadgeTier): Int {
        return when (tier) {
            SnsBadgeTier.TIER_1 -> requireContext().resolveAttribute(sns.vip.res.R.attr.snsVipNotificationTier1Style)
            SnsBadgeTier.TIER_2 -> requireContext().resolveAttribute(sns.vip.res.R.attr.snsVipNotificationTier2Style)
            SnsBadgeTier.TIER_3 -> requireContext().resolveAttribute(sns.vip.res.R.attr.snsVipNotificationTier3Style)
            SnsBadgeTier.TIER_4 -> requireContext().resolveAttribute(sns.vip.res.R.attr.snsVipNotificationTier4Style)
            else -> 0
        }
    }

    /**
     * Reads the balloon background attribute from the tier theme, with references resolved, and
     * applies its data value as a tint to the header's background drawable.
     */
    private fun setHeaderColor() {
        val typedValue = TypedValue()

        ContextThemeWrapper(context, tierTheme).theme.resolveAttribute(
            sns.vip.res.R.attr.snsBadgeNotificationBalloonBackground,
            typedValue,
            true
        )

        DrawableCompat.setTint(vipHeaderBalloonsBackground.background, typedValue.data)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected members are already set when the
        // rest of the lifecycle reads them.
        injector.inject(this)

        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Makes the window background transparent, so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val args = requireArguments()
        // On API 33 and later the typed overload is used; older versions fall back to the
        // deprecated untyped call.
        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable(ARG_VIP_BADGE, Serializable::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable(ARG_VIP_BADGE)
        }
        // Throws IllegalArgumentException if the badge argument is missing, and ClassCastException
        // if it is not an SnsBadgeTier.
        tier = requireNotNull(serializable) as SnsBadgeTier
        tierTheme = fetchBadgeTheme(tier!!)
        val themeWrapperContext = ContextThemeWrapper(context, tierTheme)
        // Inflating through a clone bound to the tier theme lets every view in the layout resolve
        // the tier-specific style attributes.
        val cloneInflater: LayoutInflater = inflater.cloneInContext(themeWrapperContext)

        return cloneInflater.inflate(R.layout.sns_vip_notification_dialog_fragment, container, false)
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys match the ones written by newInstance. Both values are null when no
        // AppDefinition was passed.
        val appVersion = arguments?.getString("VipSettingsFragment.ARG_APP_VERSION")
        val appName = arguments?.getString("VipSettingsFragment.ARG_APP_NAME")

        setHeaderColor()

        view.findViewById<View>(R.id.vip_badge_continue_btn).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.vip_badge_settings_btn).setOnClickListener {
            // The settings dialog is opened with only the app version and name; no broadcast id or
            // badge settings are passed.
            VipSettingsDialogFragment.showSingle(
                parentFragmentManager,
                broadcastId = null,
                vipBadgeSettings = null,
                appVersion = appVersion,
                appName = appName
            )
        }
        view.findViewById<View>(R.id.vip_badge_info_link).setOnClickListener { viewModel.onInfoUrlClicked() }

        val unlockableHeaderText: View = view.findViewById(R.id.vip_badge_unlock_text)
        val unlockableHeaderImage: View = view.findViewById(R.id.vip_badge_unlock_text_dash)

        val unlockablesRecycler: RecyclerView = view.findViewById(R.id.vip_unlockables_rv)
        // Lays the unlockables out in one non-wrapping row, with equal space around each item.
        unlockablesRecycler.layoutManager =
            FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.NOWRAP).apply {
                justifyContent = JustifyContent.SPACE_AROUND
            }
        // Passing tierTheme to the adapter gives the list items the same tier style as the dialog.
        val adapter = VipUnlockableAdapter(economyManager, tierTheme)
        unlockablesRecycler.adapter = adapter

        LiveDataUtils.observe(viewModel.unlockableOrder, viewLifecycleOwner) {
            adapter.submitList(it)
            // The header text and its dash appear only while the submitted list has at least one
            // item. An empty list hides both.
            if (it.isNotEmpty()) {
                unlockableHeaderText.isVisible = true
                unlockableHeaderImage.isVisible = true
            } else {
                unlockableHeaderText.isVisible = false
                unlockableHeaderImage.isVisible = false
            }
        }

        LiveDataUtils.observe(viewModel.infoUrl, viewLifecycleOwner) {
            // Each URL the view model emits is parsed and opened in a custom tab from the hosting
            // activity.
            CustomTabs.openInCustomTab(activity, Uri.parse(it))
        }

        LiveDataUtils.observe(viewModel.showGenericError, viewLifecycleOwner) {
            ToastHelper.show(requireContext(), sns.common.ui.R.string.sns_error_unexpected, Toast.LENGTH_SHORT)
        }
    }

    companion object {
        private const val TAG = "VipNotificationDialogFragment"
        /**
         * Prefixing the key with TAG keeps it distinct from other keys stored in the same
         * arguments bundle.
         */
        private const val ARG_VIP_BADGE = "${TAG}.ARG_VIP_BADGE"

        /**
         * Stores the badge together with the app version and name. For example, a null
         * appDefinition stores null for both strings.
         */
        private fun newInstance(badge: SnsBadgeTier, appDefinition: AppDefinition? = null) =
            VipNotificationDialogFragment().apply {
                arguments = bundleOf(
                    ARG_VIP_BADGE to badge,
                    "VipSettingsFragment.ARG_APP_VERSION" to appDefinition?.appVersion,
                    "VipSettingsFragment.ARG_APP_NAME" to appDefinition?.appName
                )
            }

        @JvmStatic
        fun showSingle(
            fm: FragmentManager,
            badge: SnsBadgeTier,
            appDefinition: AppDefinition? = null
        ) {
            // If any fragment with this tag is already in the manager, the call does nothing, even
            // when the requested badge is a different one.
            val existingFragment = fm.findFragmentByTag(TAG)
            if (null == existingFragment) {
                newInstance(badge, appDefinition).show(fm, TAG)
            }
        }
    }
}
