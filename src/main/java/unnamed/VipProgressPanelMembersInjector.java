/*
 * Static setters that assign a VipProgressPanelFragment's view model and theme fields one at a
 * time, each writing its argument straight into the fragment with no check, so a null argument
 * leaves the field null.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import sns.vip.progress.VipProgressViewModel;
import sns.vip.progress.panel.VipProgressPanelFragment;

/**
 * Writes the injected view model and theme into a {@link VipProgressPanelFragment}.
 */
public final class VipProgressPanelMembersInjector {

    private VipProgressPanelMembersInjector() {
    }

    public static void setViewModel(VipProgressPanelFragment instance, VipProgressViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void setInternalTheme(VipProgressPanelFragment instance, SnsTheme theme) {
        instance.internalTheme = theme;
    }
}
