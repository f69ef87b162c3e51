/*
 * Shows the profile edit pager inside a bottom sheet styled by an injected SnsTheme.
 * ProfileEditPageArgs travel packed in the fragment's arguments. Once the view exists, the args
 * are unpacked and handed to a child pager fragment in the content container. The pager reports
 * cancel, error or finish, and each of these dismisses the sheet.
 */
package sns.profile.edit.page

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.view.SnsPageBottomSheetFragment

class SnsProfileEditPagerBottomSheetFragment @Inject constructor(
    override var snsTheme: SnsTheme
) : SnsPageBottomSheetFragment() {

    private val internalCallback = object : SnsProfileEditPagerFragment.Callback {

        override fun onCancel() {
            dismissAllowingStateLoss()
        }

        override fun onError() {
            dismissAllowingStateLoss()
        }

        override fun onFinish() {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is registered before super.onCreate, so pager fragments restored from saved state
        // also get the callback when they attach.
        childFragmentManager.addFragmentOnAttachListener { _, f ->
            if (f is SnsProfileEditPagerFragment) {
                f.setCallback(internalCallback)
            }
        }

        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments().getParcelableDataExtra<ProfileEditPageArgs>()

        SnsProfileEditPagerFragment.addSingle(requireContext(), childFragmentManager, args, contentContainerView.id)

    }

    companion object {
        @JvmStatic
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditPageArgs): SnsProfileEditPagerBottomSheetFragment {
            return sns.androidx.fragment.instantiate(fm, context, SnsProfileEditPagerBottomSheetFragment::class, args.toParcelableDataArgs())
        }
    }
}
