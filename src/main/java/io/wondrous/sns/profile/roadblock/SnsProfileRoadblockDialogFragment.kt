/*
 * A full-screen dialog that hosts the profile edit pager for a roadblock and reports how the pager
 * ended through `callback`. `onAttach` injects the fields. `onCreate` then installs the injected
 * `FragmentFactory` and an attach listener on the child manager, which hands `internalCallback` to
 * any pager that attaches. `onViewCreated` reads the parcelled args and adds the pager to the
 * layout's container. Each pager outcome is relayed to `callback` and then closes this dialog.
 */
package io.wondrous.sns.profile.roadblock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.profile.roadblock.content.RoadblockContentDialogFactory
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import javax.inject.Inject
import sns.common.ui.R
import sns.profile.edit.page.ProfileEditPageArgs
import sns.profile.edit.page.SnsProfileEditPagerFragment

class SnsProfileRoadblockDialogFragment : SnsMaterialDialogFragment() {

    @Inject
    lateinit var fragmentFactory: FragmentFactory

    @Inject
    @JvmField
    var roadblockTheme: SnsTheme? = null

    private lateinit var dialogFactory: RoadblockContentDialogFactory

    /**
     * Cancel asks for confirmation through `dialogFactory` and only forwards and dismisses once
     * that dialog's listener runs. Error and finish forward and dismiss at once, allowing state
     * loss. `dialogFactory` is assigned in `onViewCreated`, so cancel relies on the view having
     * been created.
     */
    private val internalCallback = object : SnsProfileEditPagerFragment.Callback {
        override fun onCancel() {
            dialogFactory.showCloseDialog(requireContext()) { _, _ ->
                callback?.onCancel()
                dismiss()
            }
        }

        override fun onError() {
            callback?.onError()
            dismissAllowingStateLoss()
        }

        override fun onFinish() {
            callback?.onFinish()
            dismissAllowingStateLoss()
        }
    }

    /**
     * A plain field that is not stored in arguments, so after the fragment is recreated it is null
     * until the host sets it again. While it is null, pager outcomes still dismiss the dialog.
     */
    var callback: SnsProfileEditPagerFragment.Callback? = null

    companion object {
        private const val TAG = "tag-sns-profile-roadblock-dialog"

        @JvmStatic
        fun show(
            fragment: Fragment,
            args: ProfileRoadblockArgs
        ) = SnsProfileRoadblockDialogFragment.show(fragment.childFragmentManager, args)

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            args: ProfileRoadblockArgs
        ): SnsProfileRoadblockDialogFragment {
            // An existing dialog under TAG is returned as is, so repeated calls never stack a
            // second copy, and the args of the later call are ignored.
            var instance = fragmentManager.findFragmentByTag(TAG) as? SnsProfileRoadblockDialogFragment

            if (instance == null) {
                instance = createInstance(args)
                // `showNow` commits synchronously, so the fragment is already in the manager when
                // it is returned.
                instance.showNow(fragmentManager, TAG)
            }

            return instance
        }

        @JvmStatic
        fun createInstance(args: ProfileRoadblockArgs) = SnsProfileRoadblockDialogFragment().apply {
            arguments = args.toParcelableDataArgs()
        }
    }

    override val snsTheme: SnsTheme?
        get() = roadblockTheme

    override fun getTheme(): Int {
        return R.style.SnsFullscreenDialog_Background_80
    }

    override fun onAttach(context: Context) {
        // Injection runs before `super.onAttach`, so `fragmentFactory` is set before `onCreate`
        // needs it and `roadblockTheme` is set before `snsTheme` is read.
        with(ProfileRoadblockComponent) { context.requireComponent() }.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This has to come before `super.onCreate`, because that call restores child fragments
        // from saved state. A restored pager must be built by the injected factory and must pass
        // through the listener to receive `internalCallback`.
        childFragmentManager.fragmentFactory = this.fragmentFactory
        childFragmentManager.addFragmentOnAttachListener(FragmentOnAttachListener { _, fragment ->
            if (fragment is SnsProfileEditPagerFragment) {
                fragment.setCallback(internalCallback)
            }
        })
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(sns.profile.roadblock.R.layout.sns_profile_roadblock_dialog_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setWindowAnimations(-1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogFactory = RoadblockContentDialogFactory(requireContext(), viewLifecycleOwner)

        // These are the args that `createInstance` stored with `toParcelableDataArgs`. Only
        // `triggerName` is passed on to the pager.
        val args = requireArguments().getParcelableDataExtra<ProfileRoadblockArgs>()
        val profileArgs = ProfileEditPageArgs(args.triggerName)

        // The pager is added through `childFragmentManager`, so the attach listener registered in
        // `onCreate` supplies its callback.
        SnsProfileEditPagerFragment.addSingle(
            requireContext(),
            childFragmentManager,
            profileArgs,
            sns.profile.roadblock.R.id.sns_roadblock_fragment_container
        )
    }
}
