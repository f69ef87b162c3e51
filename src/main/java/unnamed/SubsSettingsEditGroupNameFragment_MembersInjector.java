package unnamed;

import sns.live.subs.settings.groupname.SubsSettingsEditGroupNameFragment;
import sns.live.subs.settings.groupname.SubsSettingsEditGroupNameViewModel;

public abstract class SubsSettingsEditGroupNameFragment_MembersInjector implements FieldInjector {
    public static void injectViewModel(SubsSettingsEditGroupNameFragment instance, SubsSettingsEditGroupNameViewModel viewModel) {
        // The field is written directly from another package, so it must stay public.
        instance.viewModel = viewModel;
    }
}
