package sns.live.subs.settings;

import androidx.fragment.app.Fragment;

import sns.live.subs.settings.groupname.SubsSettingsEditGroupNameViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

/** This class provides an instance of an EditGroupNameViewModel. */
public abstract class EditGroupNameViewModelProvider implements Factory {
  /**
   * @param fragment the scope fragment
   * @param factory will be used for creation an instance of a ViewModel
   */
  public static SubsSettingsEditGroupNameViewModel provideGroupNameViewModel(
      final Fragment fragment,final ViewModelFactory factory) {
    // The group-name ViewModel from the module is passed through Preconditions.checkNotNull
    // before the cast, so callers get it only after that check.
    return (SubsSettingsEditGroupNameViewModel) Preconditions.checkNotNull(
        StreamerSubSettingsModule.providesGroupNameViewModel(fragment, factory));
  }
}
