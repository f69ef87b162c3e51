/*
 * Dagger member-injection helper that assigns the edit-group-name view model straight to the
 * fragment's viewModel field.
 */
package unnamed;

import sns.live.subs.settings.groupname.SubsSettingsEditGroupNameFragment;
import sns.live.subs.settings.groupname.SubsSettingsEditGroupNameViewModel;
import dagger.MembersInjector;

public abstract class SubsSettingsEditGroupNameFragment_MembersInjector implements MembersInjector {
    public static void injectViewModel(SubsSettingsEditGroupNameFragment instance, SubsSettingsEditGroupNameViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
