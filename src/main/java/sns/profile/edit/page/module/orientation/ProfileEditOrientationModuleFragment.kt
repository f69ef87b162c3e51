/*
 * Shows an orientation choice page by filling in the generic select-module fragment. The page
 * arguments are read from the fragment's bundle and supply both the view model's configuration and
 * the trigger name. Each option label comes from the injected orientation formatter, and the title
 * and icon are bound once the base view exists. Callers build the fragment through the companion
 * factory so the arguments are attached.
 */
package sns.profile.edit.page.module.orientation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.data.model.Orientation
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.androidx.fragment.savedStateViewModel
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.R
import sns.profile.edit.page.module.select.ProfileEditSelectAdapter
import sns.profile.edit.page.module.select.ProfileEditSelectModuleFragment
import sns.profile.view.formatter.SnsOrientationFormatter

internal class ProfileEditOrientationModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val viewModelFactory: ProfileEditOrientationViewModel.Factory,
    private val formatter: SnsOrientationFormatter
) : ProfileEditSelectModuleFragment<Orientation>() {
    /**
     * Read lazily on first use, so the fragment must already hold its arguments; requireArguments
     * throws if none were set.
     */
    private val args: ProfileEditOrientationArgs by lazy { requireArguments().getParcelableDataExtra() }

    /**
     * The view model is built from the same config the base class reads, so both see one module
     * setup.
     */
    override val viewModel: ProfileEditOrientationViewModel by savedStateViewModel { viewModelFactory.create(args.config) }
    override val config: ProfileEditSelectModule<Orientation> get() = args.config
    override val triggerName: String? get() = args.triggerName
    /**
     * Each orientation is labelled at bind time through requireContext, which throws if the
     * fragment is detached.
     */
    override fun createFormatter(): ProfileEditSelectAdapter.Formatter<Orientation> =
        ProfileEditSelectAdapter.Formatter { item ->
            formatter.formatOrientation(requireContext(), item)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so the base view exists before the title and icon are set.
        bindView {
            setTitleResId(R.string.sns_profile_edit_orientation_title)
            setIconResId(sns.profile.view.R.drawable.sns_ic_orientation_80dp)
        }
    }

    companion object {

        /**
         * Puts the args into the new fragment's arguments, where the lazy args property later
         * reads them.
         */
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditOrientationArgs) =
            fm.instantiate(
                context,
                ProfileEditOrientationModuleFragment::class,
                args.toParcelableDataArgs()
            )
    }
}
