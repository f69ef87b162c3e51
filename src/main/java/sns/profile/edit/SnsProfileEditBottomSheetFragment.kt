/*
 * Hosts profile editing in a bottom sheet. The sheet installs an injected fragment factory on its
 * child manager. Once the view exists, it reads SnsEditProfileArgs from its arguments and adds
 * SnsProfileEditFragment into the content container. A child result under "closeRequestKey" can
 * dismiss it. Companion helpers build the sheet through a FragmentFactory, push it as a Navigation
 * dialog destination, or show it on a FragmentManager, always packing args with
 * toParcelableDataArgs.
 */
package sns.profile.edit

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.fragment.create
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.main.SnsEditProfileArgs
import sns.profile.view.SnsPageBottomSheetFragment

class SnsProfileEditBottomSheetFragment @Inject constructor(
    override var snsTheme: SnsTheme,
    private val fragmentFactory: FragmentFactory,
) : SnsPageBottomSheetFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before super.onCreate, which restores saved child fragments; if it were
        // set later, restored children would not be created through this factory.
        childFragmentManager.fragmentFactory = fragmentFactory
        super.onCreate(savedInstanceState)

        childFragmentManager.setFragmentResultListener("closeRequestKey", this) { _, bundle ->
            if (bundle.getBoolean("bundleKey")) {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expects arguments packed by toParcelableDataArgs, as every companion helper does;
        // requireArguments throws if none were set.
        val args = requireArguments().getParcelableDataExtra<SnsEditProfileArgs>()
        SnsProfileEditFragment.addSingle(childFragmentManager, contentContainerView.id, args)
    }

    companion object {

        @JvmOverloads
        @JvmStatic
        fun create(
            context: Context,
            factory: FragmentFactory,
            args: SnsEditProfileArgs = SnsEditProfileArgs(),
        ): SnsProfileEditBottomSheetFragment {
            return factory.create(context, SnsProfileEditBottomSheetFragment::class.java).apply {
                arguments = args.toParcelableDataArgs()
            }
        }

        @JvmOverloads
        @JvmStatic
        fun navigate(navController: NavController, args: SnsEditProfileArgs = SnsEditProfileArgs()) {
            val navigator = navController.navigatorProvider.getNavigator(DialogFragmentNavigator::class.java)
            navigate(navigator, args)
        }

        @JvmStatic
        fun navigate(navigator: DialogFragmentNavigator, args: SnsEditProfileArgs) {
            // Builds a throwaway destination naming this class and navigates with no nav options
            // or extras.
            navigator.navigate(
                navigator.createDestination().setClassName(SnsProfileEditBottomSheetFragment::class.java.name),
                args.toParcelableDataArgs(),
                null,
                null
            )
        }

        @JvmStatic
        fun show(context: Context, fm: FragmentManager, tag: String?) {
            // Uses default args and the manager's own factory.
            create(context, fm.fragmentFactory).show(fm, tag)
        }
    }

}
