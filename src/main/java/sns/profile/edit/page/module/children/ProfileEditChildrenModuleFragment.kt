/*
 * Specializes the generic select-module fragment for the has-children profile field. Its
 * arguments, attached by instantiate, are read lazily and supply the trigger name, the module
 * config and the config handed to the view model factory. The fragment also applies the children
 * icon and title and renders each option through the children formatter.
 */
package sns.profile.edit.page.module.children

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.data.model.HasChildren
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.androidx.lifecycle.savedStateViewModel
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.R
import sns.profile.edit.page.module.select.ProfileEditSelectAdapter
import sns.profile.edit.page.module.select.ProfileEditSelectModuleFragment
import sns.profile.view.formatter.SnsHasChildrenFormatter

class ProfileEditChildrenModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val viewModelFactory: ProfileEditChildrenViewModel.Factory,
    private val formatter: SnsHasChildrenFormatter
) : ProfileEditSelectModuleFragment<HasChildren>() {

    /**
     * Parsed on first access; requireArguments throws if the fragment was created without the
     * bundle that instantiate attaches.
     */
    private val args by lazy { requireArguments().getParcelableDataExtra<ProfileEditChildrenArgs>() }

    /**
     * The view model is built from the same config that the config property exposes, so both work
     * from identical options.
     */
    override val viewModel: ProfileEditChildrenViewModel by savedStateViewModel {
        viewModelFactory.create(args.config)
    }

    override val triggerName: String?
        get() = args.triggerName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base view setup runs first, then the children-specific icon and title are applied
        // through bindView.
        bindView {
            setIconResId(sns.profile.view.R.drawable.sns_ic_children_80dp)
            setTitleResId(R.string.sns_profile_edit_children_title)
        }
    }

    override val config: ProfileEditSelectModule<HasChildren>
        get() = args.config

    /**
     * Each option label comes from the injected formatter, which needs the attached fragment's
     * context through requireContext.
     */
    override fun createFormatter(): ProfileEditSelectAdapter.Formatter<HasChildren> =
        ProfileEditSelectAdapter.Formatter { item -> formatter.formatHasChildren(requireContext(), item) }

    companion object {
        /**
         * Creates the fragment through the FragmentManager and attaches args as its arguments
         * bundle, which the lazy args property reads back.
         */
        fun instantiate(
            context: Context,
            fm: FragmentManager,
            args: ProfileEditChildrenArgs
        ): ProfileEditChildrenModuleFragment = fm.instantiate(
            context,
            ProfileEditChildrenModuleFragment::class,
            args.toParcelableDataArgs()
        )
    }
}
