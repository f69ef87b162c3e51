/*
 * Shows the store as a bottom-sheet dialog that hosts a recharge child fragment and reports back
 * to a located RechargeBottomSheetCallback. The companion functions open, remove and look up the
 * sheet by TAG, and they store the menu source in the arguments. On attach the sheet injects its
 * dependencies, finds the callback and, for most sources, hooks the VIP progress panel into child
 * fragment attachment. Once the view exists, it reads the IAP flag from the economy config and
 * swaps in the fragment built by the economy manager. Dismissal from either the child or the
 * dialog is passed to the callback.
 */
package io.wondrous.sns.chat.store

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.androidx.lifecycle.observe
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.di.Injector
import io.wondrous.sns.economy.RechargeFragmentListener
import io.wondrous.sns.economy.RechargeMenuOpenUrlExtension
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment
import io.wondrous.sns.fragment.SnsWebviewDialogFragment
import io.wondrous.sns.vipprogress.panel.RechargeVipProgressPanel
import java.io.Serializable
import javax.inject.Inject
import sns.core.R
import unnamed.ComponentLocator
import unnamed.FragmentReplacer2

class RechargeBottomSheet : SnsBottomSheetDialogFragment(), RechargeFragmentListener {

    private var rechargeFragment: Fragment? = null

    @Inject
    lateinit var economyManager: SnsEconomyManager

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var snsAppSpecifics: SnsAppSpecifics

    private var callback: RechargeBottomSheetCallback? = null

    /**
     * Re-read from the arguments on every access, using the typed getSerializable on API 33 and up
     * and a cast below that. A missing or wrongly typed value yields UNKNOWN. requireArguments
     * throws if no arguments were set, so the sheet has to be created through showStore.
     */
    private val source: RechargeMenuSource
        get() {
            val bundle = requireArguments()
            val serializable: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(KEY_SOURCE, RechargeMenuSource::class.java)
            } else {
                bundle.getSerializable(KEY_SOURCE) as RechargeMenuSource?
            }
            return serializable as? RechargeMenuSource ?: RechargeMenuSource.UNKNOWN
        }

    companion object {
        const val TAG = "SnsRechargeBottomSheet"

        private const val KEY_SOURCE = "source"

        /**
         * The source goes into the arguments rather than a field, so it survives recreation of the
         * fragment; the same TAG is used later by hideStore and isStoreVisible.
         */
        @JvmStatic
        fun showStore(fragmentManager: FragmentManager, source: RechargeMenuSource) {
            RechargeBottomSheet().apply {
                arguments = bundleOf(KEY_SOURCE to source)
            }.show(fragmentManager, TAG)
        }

        @JvmStatic
        fun hideStore(fragmentManager: FragmentManager) {
            ComponentLocator.removeByTag(fragmentManager, TAG)
        }

        @JvmStatic
        fun isStoreVisible(fragmentManager: FragmentManager): Boolean =
            ComponentLocator.findByTag(fragmentManager, TAG) != null
    }

    private fun setupTosExtension() {
        // Routes URL opens to a webview dialog owned by this sheet; runs from onViewCreated.
        RechargeMenuOpenUrlExtension.registerExtension(
            object : RechargeMenuOpenUrlExtension {
                override fun openUrl(url: String) {
                    SnsWebviewDialogFragment.show(this@RechargeBottomSheet, url)
                }
            }, this)
    }

    override fun isRechargeProductEnabled(product: Product): Boolean {
        // With no callback located, every product counts as enabled.
        return callback?.isRechargeProductEnabled(product) ?: true
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before any later
        // lifecycle step reads them.
        Injector.get(context).inject(this)
        super.onAttach(context)
        // May be null; every use goes through a safe call.
        callback = ComponentLocator.locate(this, RechargeBottomSheetCallback::class.java)
        when (source) {
            RechargeMenuSource.MATCH_BOOST -> {
                //no-op
            }
            else -> {
                // Registered in onAttach, before any child fragment is added, so the listener sees
                // the recharge fragment attached later in onViewCreated.
                childFragmentManager.addFragmentOnAttachListener(
                    RechargeVipProgressPanel.createFragmentAttachListener(snsAppSpecifics.getAppDefinition())
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style must be set before the dialog is created. TOOLS_MENU gets the base style and
        // every other source gets the _Transparent variant.
        if (source == RechargeMenuSource.TOOLS_MENU) {
            setStyle(
                    STYLE_NORMAL,
                    R.style.Sns_RechargeBottomSheetDialogStyle
            )
        } else {
            setStyle(
                    STYLE_NORMAL,
                    R.style.Sns_RechargeBottomSheetDialogStyle_Transparent
            )
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            require(dialogInterface is BottomSheetDialog)
            // open the sheet fully expanded
            dialogInterface.behavior.apply {
                // skipCollapsed makes a downward drag go straight to hidden instead of stopping at
                // the collapsed height.
                skipCollapsed = true
                setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        // Passing the flag as both value and mask turns FLAG_ALT_FOCUSABLE_IM on, which changes
        // how the dialog window interacts with the soft keyboard.
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_recharge_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        // rechargeFragment is still null if the config never emitted before the view was torn
        // down.
        ComponentLocator.remove(childFragmentManager, rechargeFragment)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback hears about the dismissal before the base class handles it.
        callback?.onRechargeDismissed()
        super.onDismiss(dialog)
    }

    override fun onRechargeFragmentDismissed(wasShowingSpecialOffer: Boolean) {
        // When the child closes, the whole sheet closes. Allowing state loss lets this work even
        // after the state has been saved; wasShowingSpecialOffer is not used.
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A config error maps to false, so the store still shows with IAP disabled. The work is
        // subscribed on the IO scheduler and observed only while the view lifecycle is active.
        // Each emission replaces the child in the container and records it so onDestroyView can
        // remove it.
        configRepository.economyConfig
            .map(EconomyConfig::isIapEnabled)
            .onErrorReturnItem(false)
            .subscribeOn(Schedulers.io())
            .observe(viewLifecycleOwner) { iapEnabled ->
                this@RechargeBottomSheet.rechargeFragment = FragmentReplacer2.from(requireContext())
                    .parent(this@RechargeBottomSheet)
                    .fragment(economyManager.createRechargeFragment(source, iapEnabled))
                    .into(R.id.sns_recharge_bottom_sheet_view)
            }
        setupTosExtension()
    }

    /**
     * Intentionally empty.
     */
    override fun onSpecialOfferShown() {}
}
